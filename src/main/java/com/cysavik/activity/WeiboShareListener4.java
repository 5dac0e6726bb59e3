/*
 * Listener for Weibo API requests sent from TrendInfoActivity. It inspects the raw JSON reply to
 * tell a posted status from a status list or an error. Exceptions are turned into ErrorInfo and
 * shown as a toast.
 */
package com.cysavik.activity;

import android.text.TextUtils;

import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

final class WeiboShareListener4 implements RequestListener {

	final TrendInfoActivity activity;

	WeiboShareListener4(TrendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComplete(String response) {
		// An empty reply shows no toast at all.
		if (!TextUtils.isEmpty(response)) {
			// A reply starting with a statuses list is parsed silently. One starting with
			// created_at is a single posted status and counts as success. Anything else shows the
			// failure toast.
			if (response.startsWith("{\"statuses\"")) {
				StatusList.parse(response);
			} else if (response.startsWith("{\"created_at\"")) {
				Status.parse(response);
				ToastUtils.show(activity, "发送成功！");
			} else {
				ToastUtils.show(activity, "发送失败！");
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException arg0) {
		// The exception message is expected to hold the API's JSON error body that ErrorInfo.parse
		// reads.
		com.sina.weibo.sdk.openapi.models.ErrorInfo info = ErrorInfo.parse(arg0.getMessage());
		ToastUtils.show(activity, info.toString());
	}
}
