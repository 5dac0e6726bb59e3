package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.TopicComment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps JSONResult<List<TopicComment>> available to Gson at runtime.
 */
final class TopicCommentListType extends TypeToken<JSONResult<List<TopicComment>>> {

	final CommentReplyHandler handler;
	
	TopicCommentListType(CommentReplyHandler handler) {
		this.handler = handler;
	}
}
