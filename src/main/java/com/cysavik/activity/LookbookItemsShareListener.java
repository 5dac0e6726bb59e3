/*
 * Shows the outcome of a Weibo post from LookbookItemsActivity as a toast. A non-empty reply that
 * starts as a single status object counts as success. One that starts as a status list is parsed
 * without any toast, and any other text is reported as failure. An empty reply shows nothing, and
 * an exception is shown as its parsed error info.
 */
package com.cysavik.activity;

import android.text.TextUtils;

import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

/**
 * 分享到新浪微博的通道
 */
final class LookbookItemsShareListener implements RequestListener {
	
	/**
	 * 外层
	 */
	final LookbookItemsActivity activity;
	
	/**
	 * 构造
	 * 
	 * @param activity 外层
	 */
	LookbookItemsShareListener(LookbookItemsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			// The match is on the raw JSON prefix, so the order of keys in the reply decides which
			// branch runs.
			if (response.startsWith("{\"statuses\"")) {
				// 调用 StatusList#parse 解析字符串成微博对象列表
				StatusList statuses = StatusList.parse(response);
			} else if (response.startsWith("{\"created_at\"")) {
				// 调用 Status#parse 解析字符串成微博对象
				Status status = Status.parse(response);
				ToastUtils.show(activity, "发送成功！");
			} else {
				ToastUtils.show(activity, "发送失败！");
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// The exception message is handed to ErrorInfo as the error body to parse.
		ErrorInfo info = ErrorInfo.parse(e.getMessage());
		ToastUtils.show(activity, info.toString());
	}
}
