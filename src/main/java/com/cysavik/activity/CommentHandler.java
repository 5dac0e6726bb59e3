/*
 * Reacts to three kinds of server reply for a comment screen. Code 1 carries the comment list,
 * code 2 the result of posting a comment, and code 3 a result that only triggers a reload on
 * success. A list reply replaces the activity's comments, keeps only those on the current photo,
 * and builds a fresh adapter for the list view.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.adapter.CommentAdapter;
import com.cysavik.model.Comment;
import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

final class CommentHandler extends Handler
{
  final CommentActivity activity;

  CommentHandler(CommentActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      return;
    case 1:
      new StringBuilder("handleMessage: ").append(message.obj.toString());
      // The old list is cleared before parsing, so a failed parse leaves it empty rather than
      // showing stale comments.
      if (this.activity.comments != null)
        this.activity.comments.clear();
      try
      {
        Type type = new CommentListType(this).getType();
        JSONResult result = new Gson().fromJson(message.obj.toString(), type);
        if ((result != null) && (result.code == 0) && (result.data != null))
          this.activity.comments = ((List)result.data);
      }
      catch (JsonParseException e)
      {
        e.printStackTrace();
      }
      if (this.activity.comments != null)
      {
        // Keep only the comments on the current photo
        if (!StringUtils.isEmpty(this.activity.photoId))
        {
          // After a removal, i steps back so the element shifted into slot i is checked. With
          // photos p1, p2, p1 and photoId p1, the middle entry is removed and both p1 entries
          // remain.
          for (int i = 0; i < this.activity.comments.size(); i++)
          {
            Comment comment = (Comment)this.activity.comments.get(i);
            if (!comment.photo_id.equals(this.activity.photoId))
            {
              this.activity.comments.remove(i);
              i--;
            }
          }
        }
      }
      // A new adapter is set on every list reply instead of notifying the old one.
      this.activity.commentAdapter = new CommentAdapter(this.activity.comments, this.activity, this.activity);
      this.activity.commentList.setAdapter(this.activity.commentAdapter);
      return;
    case 2:
      this.activity.result = JSONCommonResult.fromJsonString(message.obj.toString());
      if ((this.activity.result != null) && (this.activity.result.code == 0))
      {
        // On a successful post the list is reloaded and the input cleared; a failure shows a toast
        // instead.
        this.activity.loadComments();
        this.activity.commentEdit.setText("");
        return;
      }
      ToastUtils.show(this.activity, "提交评价失败！");
      return;
    case 3:
    }
    this.activity.result = JSONCommonResult.fromJsonString(message.obj.toString());
    if ((this.activity.result != null) && (this.activity.result.code == 0))
      this.activity.loadComments();
  }
}
