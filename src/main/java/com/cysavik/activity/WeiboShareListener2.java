/*
 * Reports the result of a Weibo request made from the image grid screen by checking how the JSON
 * reply starts. A single status object gets a success toast, and any other non-empty reply that
 * isn't a status list gets a failure toast. On an exception, the error info parsed from its
 * message is shown as a toast.
 */
package com.cysavik.activity;

import android.text.TextUtils;

import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

final class WeiboShareListener2 implements RequestListener {
	
	final ImageGridActivity activity;
	
	WeiboShareListener2(ImageGridActivity instance) {
		this.activity = instance;
	}

    @Override
    public final void onComplete(String response) {
        // An empty reply shows nothing, and a status list is parsed without any toast.
        if (!TextUtils.isEmpty(response)) {
            if (response.startsWith("{\"statuses\"")) { // 调用 StatusList#parse 解析字符串成微博列表对象
                StatusList statuses = StatusList.parse(response);

            } else if (response.startsWith("{\"created_at\"")) {   // 调用 Status#parse 解析字符串成微博对象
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
}
