/*
 * Reports the outcome of a Weibo API request made from TopicActivity. A non-empty reply starting
 * with {"created_at" is parsed as a Status and shows one fixed toast. One starting with
 * {"statuses" is parsed as a StatusList with no toast, and any other shows a different fixed
 * toast. A null or empty reply does nothing. Exceptions are parsed into an ErrorInfo whose text is
 * toasted.
 */
package com.cysavik.activity;

import android.text.TextUtils;

import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

final class TopicWeiboRequestListener implements RequestListener{//微博请求信息

    TopicWeiboRequestListener(TopicActivity topicactivity)
    {
        super();
        activity = topicactivity;
    }	

	@Override
	public final void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
            // 调用 StatusList#parse 解析字符串成微博列表对象
            // 调用 Status#parse 解析字符串成微博对象
            if (response.startsWith("{\"statuses\"")) {
                StatusList statuses = StatusList.parse(response);
            } else if (response.startsWith("{\"created_at\"")) {
                Status status = Status.parse(response);
                ToastUtils.show(activity, "发送成功！");
            } else {
            	ToastUtils.show(activity, "发送失败！");
            }
        }
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		ErrorInfo info = ErrorInfo.parse(e.getMessage());
		ToastUtils.show(activity, info.toString());
	}

	final TopicActivity activity;
}
