/*
 * Captures the generic type JSONResult<ArrayList<DFMessage>> so Gson can decode the message-list
 * reply; the handler is only stored.
 */
package com.cysavik.activity;

import com.cysavik.model.DFMessage;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 基本信息列表
 * 
 */
final class MessageListTypeToken extends
		TypeToken<JSONResult<ArrayList<DFMessage>>> {

	/**
	 * 处理器
	 */
	final MessageListResponseHandler handler;

	/**
	 * 构造
	 */
	MessageListTypeToken(MessageListResponseHandler handler) {
		super();
		this.handler = handler;
	}

}
