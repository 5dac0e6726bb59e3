/*
 * Turns the reply to a Weibo post from LookbookListWeeklyActivity into a toast by checking the raw
 * JSON prefix. A single status means success, a status list is parsed without any toast, and other
 * text means failure. An empty reply shows nothing. An exception shows its message parsed as error
 * info.
 */
package com.cysavik.activity;

import android.text.TextUtils;

import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

final class WeeklyShareListener implements RequestListener {

	final LookbookListWeeklyActivity activity;

	WeeklyShareListener(LookbookListWeeklyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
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
		// ErrorInfo is built from the exception's message text, and its toString is what the user
		// sees.
		ErrorInfo info = ErrorInfo.parse(e.getMessage());
		ToastUtils.show(activity, info.toString());
	}
}
