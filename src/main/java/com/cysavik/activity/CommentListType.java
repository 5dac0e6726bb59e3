/*
 * Gson type token that captures JSONResult<List<Comment>> so the list's element type survives
 * erasure; it also holds the given handler.
 */
package com.cysavik.activity;

import com.cysavik.model.Comment;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CommentListType extends TypeToken<JSONResult<List<Comment>>> {

	final CommentHandler handler;
	
	CommentListType(CommentHandler handler) {
		this.handler = handler;
	}
}
