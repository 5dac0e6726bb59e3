/*
 * Callback for Weibo API requests from the trend list that toasts the outcome of a post. Replies
 * are sorted by their opening JSON key: a status list is parsed without any message, a single
 * status shows a success toast, and anything else shows a failure toast. An empty reply shows
 * nothing.
 */
package com.cysavik.activity;

import android.text.TextUtils;

import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

final class WeiboShareListener implements RequestListener {

    final DFTrendListActivity activity;

    WeiboShareListener(DFTrendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            if (response.startsWith("{\"statuses\"")) {
                // The parsed result is discarded; only the leading key decides the path taken.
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
    public final void onWeiboException(WeiboException exception) {
        // The exception message is parsed as Weibo error JSON, and the text form of that error is
        // what the toast shows.
        ErrorInfo info = ErrorInfo.parse(exception.getMessage());
        ToastUtils.show(activity, info.toString());
    }
}
