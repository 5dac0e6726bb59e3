/*
 * Opens the user home screen for the author of one CommentListAdapter row when its avatar is
 * tapped.
 */
package com.cysavik.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cysavik.activity.UserHomeActivity;
import com.cysavik.model.TopicComment;

final  class CommentAvatarClickListener implements android.view.View.OnClickListener {

    CommentAvatarClickListener(CommentListAdapter adapter, int i)
    {
    	this.adapter = adapter;
        position = i;
    }

    public final void onClick(View view)
    {
        // The position is fixed when getView binds the row, so the comment is looked up in the
        // adapter's current list at click time; context must be an Activity for the cast below.
        Intent intent = new Intent(adapter.context, UserHomeActivity.class);
        intent.putExtra("uid", ((TopicComment)adapter.comments.get(position)).user_id);
        ((Activity)adapter.context).startActivity(intent);
    }

    final CommentListAdapter adapter;
    final int position;
}
