/*
 * Applies the server replies that CommentReplyActivity posts as messages, chosen by msg.what.
 * Cases 2 to 6 parse the reply into the activity's shared jsonResult field and act only when it is
 * non-null with code 0. Depending on the case, it toggles the like state, clears the reply box and
 * reloads the comment, confirms a report, or closes the screen with RESULT_OK. Case 1 parses a
 * TopicComment list and replaces the activity's reply list.
 */
package com.cysavik.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.Collection;

final class CommentReplyHandler extends Handler {
	
	final CommentReplyActivity activity;
	
	CommentReplyHandler(CommentReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				activity.jsonResult = JSONCommonResult.fromJsonString(msg.obj.toString());
				if(activity.jsonResult != null && activity.jsonResult.code == 0) {
					// like_count is kept as text, so it is parsed, adjusted and turned back into a
					// string: liked "0" with count "4" becomes liked "1" with count "5".
					if(activity.topicComment.liked.equals("0")) {
						activity.topicComment.liked = "1";
						activity.topicComment.like_count = 
								(Integer.valueOf(activity.topicComment.like_count) + 1) + "";
					} else {
						activity.topicComment.liked = "0";
						activity.topicComment.like_count = 
								(Integer.valueOf(activity.topicComment.like_count) - 1) + "";
					}
					activity.refreshZanState();
				}
				break;
			case 3:
				activity.jsonResult = JSONCommonResult.fromJsonString(msg.obj.toString());
				if(activity.jsonResult != null && activity.jsonResult.code == 0) {
					activity.replyEdit.setText("");
					activity.clearFocusAndHideKeyboard(activity.replyEdit);
					// A fresh RequestParams is built so that only comment_id is sent with
					// topic_comment_show.
					activity.requestParams = new RequestParams();
					activity.requestParams.put("comment_id", activity.topicComment.comment_id);
					activity.postDataSilently("topic_comment_show", activity.requestParams);
				}
				break;
			case 5://举报
				activity.jsonResult = JSONCommonResult.fromJsonString(msg.obj.toString());
				if(activity.jsonResult != null && activity.jsonResult.code == 0) {
					ToastUtils.show(activity, "举报成功");
				}
				break;
			case 6:
				activity.jsonResult = JSONCommonResult.fromJsonString(msg.obj.toString());
				if(activity.jsonResult != null && activity.jsonResult.code == 0) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
				break;
			case 4:
				activity.jsonResult = JSONCommonResult.fromJsonString(msg.obj.toString());
				if(activity.jsonResult != null && activity.jsonResult.code == 0) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
				break;
			case 1:
				try {
					// A JsonParseException is only printed, and the shown replies stay as they
					// were.
					Type responseType = new TopicCommentListType(this).getType();
					JSONResult result =  new Gson().fromJson(msg.obj.toString(), responseType);
					if(result != null && result.code == 0 && result.data != null) {
						// The list is cleared only after a reply with code 0 and non-null data, so
						// a failed reply never empties the list.
						activity.replyList.clear();
						activity.replyList.addAll((Collection)result.data);
						activity.replyAdapter.notifyDataSetChanged();
					}
					
				} catch (JsonParseException e) {
					e.printStackTrace();
				}
				break;
		default:
			break;
		}
	}
}
