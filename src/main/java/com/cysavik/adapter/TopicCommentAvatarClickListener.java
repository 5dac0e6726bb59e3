/*
 * Opens the user home screen for the author of one TopicCommentAdapter row when its avatar is
 * tapped, sending that comment's user_id as "uid". The adapter's context is cast to BaseActivity,
 * so the adapter must be built with such an activity.
 */
package com.cysavik.adapter;

import android.content.Intent;
import android.view.View;

import com.cysavik.activity.UserHomeActivity;
import com.cysavik.base.activity.BaseActivity;
import com.cysavik.model.TopicComment;

final class TopicCommentAvatarClickListener implements android.view.View.OnClickListener {

    TopicCommentAvatarClickListener(TopicCommentAdapter adapter, int i)
    {
    	this.adapter = adapter;
        position = i;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, UserHomeActivity.class);
        intent.putExtra("uid", ((TopicComment)adapter.comments.get(position)).user_id);
        ((BaseActivity)adapter.context).startActivity(intent);
    }

    final TopicCommentAdapter adapter;
	final int position;
}
