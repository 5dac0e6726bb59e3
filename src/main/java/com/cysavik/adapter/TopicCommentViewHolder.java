/*
 * Caches the six views of one topic_comment_item row for TopicCommentAdapter, stored as the row's
 * tag so recycled rows skip findViewById.
 */
package com.cysavik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicCommentViewHolder {
	final TopicCommentAdapter adapter;

	TopicCommentViewHolder(TopicCommentAdapter adapter) {
		this.adapter = adapter;
		
	}

	ImageView avatarView;
	TextView  userNameView;
	TextView  timeView;
	TextView  replyCountView;
	TextView  commentView;
	TextView  likeView;
}
