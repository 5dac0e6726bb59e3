/*
 * Opens CommentReplyActivity for one TopicCommentAdapter row when its comment text, reply count,
 * time or user name is tapped. It sends the adapter's topicId and the comment itself, and starts
 * the activity for a result with request code 0.
 */
package com.cysavik.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.cysavik.activity.CommentReplyActivity;
import com.dailyshisk.activity.R;

public final class CommentReplyClickListener implements android.view.View.OnClickListener {

    public CommentReplyClickListener(TopicCommentAdapter adapter, int i)
    {   
    	this.adapter = adapter;
        position = i;
    }

    public final void onClick(View view)
    {
        // Views with any other id do nothing.
        switch (view.getId()){
			case R.id.tv_comment:
			case R.id.tv_reply_count:
			case R.id.tv_time:
			case R.id.tv_user:
				Intent intent = new Intent(adapter.context, CommentReplyActivity.class);
		        intent.putExtra("topic_id", adapter.topicId);
		        // The cast needs the list element to be Parcelable, and context must be an
		        // Activity to start for a result.
		        intent.putExtra("comment", (Parcelable) adapter.comments.get(position));
		        ((Activity)adapter.context).startActivityForResult(intent, 0);	
				break;
		}
        
    }

    final TopicCommentAdapter adapter;
    private int position;
}
