/*
 * Caches one comment_item row's views for CommentListAdapter, stored as the row's tag and read
 * back when the row is recycled.
 */
package com.cysavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
	ImageView avatarView;
	TextView  userNameView;
	TextView  timeView;
	TextView  commentView;
	TextView  replyCommentView;
    final CommentListAdapter adapter; 
	CommentViewHolder(CommentListAdapter adapter) {
		this.adapter=adapter;
	}
}
