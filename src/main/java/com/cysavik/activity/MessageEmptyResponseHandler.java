/*
 * Response handler for MessageActivity requests whose reply is not used: both callbacks are empty,
 * so success and failure alike leave the UI unchanged.
 */
package com.cysavik.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 空响应处理器
 * 
 */
final class MessageEmptyResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * 外层
	 */
	final MessageActivity activity;

	/**
	 * 构造
	 */
	MessageEmptyResponseHandler(MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] header, byte[] responseBody,
			Throwable e) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {

	}
}
