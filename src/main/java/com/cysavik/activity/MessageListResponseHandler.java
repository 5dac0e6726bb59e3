/*
 * Handles one page of the message list for MessageActivity. It hides the loading indicator and
 * clears the list when page 1 was requested. It then parses the body as a JSONResult of DFMessage
 * through MessageListTypeToken and appends the data. Finally it updates the load-more control and
 * refreshes the adapter, which also happens after a parse error, since that is caught.
 */
package com.cysavik.activity;

import com.cysavik.model.DFMessage;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 消息列表模板
 * 
 */
final class MessageListResponseHandler extends AsyncHttpResponseHandler {
	
	/**
	 * 外层
	 */
	final MessageActivity activity;
	
	/**
	 * 构造
	 * 
	 * @param activity
	 *            外层
	 */
	MessageListResponseHandler(MessageActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		activity.hideLoading();
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.hideLoading();
		// 如果是更新第一页,则清空列表
		if (activity.requestPage == 1) {
			activity.messages.clear();
		}
		// 反序列化JSON
		String json = new String(responseBody);
		Type type = new MessageListTypeToken(this).getType();
		Gson gson = new Gson();
		// 设置下一个分页号
		try {
			JSONResult<ArrayList<DFMessage>> jsonResult = gson.fromJson(json,
					type);
			// 获取列表
			if (jsonResult != null && jsonResult.code == 0) {
				if (jsonResult.data != null) {
					activity.messages.addAll(jsonResult.data);
					if (jsonResult.data.size() > 0) {
						// pageIndex moves to requestPage only when the page held items, so an
						// empty page leaves it where it was.
						activity.pageIndex = (activity.requestPage);
					}
					// A full page of 20 or more is taken to mean more may follow; e.g. 20 items
					// set hasMore, 19 clear it.
					activity.hasMore = (jsonResult.data.size() >= 20);
					new StringBuilder("onSuccess: DATA :").append(activity.messages.toString());
				} else {
					activity.hasMore = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		new StringBuilder("onSuccess: HASMORE :").append(activity.hasMore)
				.append("SIZE:").append(activity.messages.size());
		activity.setLoadMoreVisible(activity.hasMore);
		// 变更数据
		activity.adapter.notifyDataSetChanged();
	}
}
