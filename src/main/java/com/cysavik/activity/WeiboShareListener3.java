/*
 * Interprets a Weibo API reply by its opening text. An empty reply does nothing. A status list is
 * parsed and the result discarded. A single status counts as a successful post, which is shown
 * with a toast, reported through AppHelper and followed by finishing the activity. Anything else
 * shows a failure toast.
 */
package com.cysavik.activity;

import android.text.TextUtils;

import com.zalnera.base.util.ToastUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

import cn.zalnera.AppHelper;

final class WeiboShareListener3 implements RequestListener {
    final SinaActivity activity;

    WeiboShareListener3(SinaActivity sinaActivity) {
        activity = sinaActivity;
    }

    public final void onComplete(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.startsWith("{\"statuses\"")) {
                StatusList.parse(str);
            } else if (str.startsWith("{\"created_at\"")) {
                Status.parse(str);
                ToastUtils.show(activity, "发送成功");
                AppHelper.reportShare("weibo", activity.shareType, activity.id, activity);
                activity.finish();
            } else {
                ToastUtils.show(activity, "发送失败");
            }
        }
    }

    /**
     * The exception message is parsed as an ErrorInfo and shown as a toast.
     */
    public final void onWeiboException(WeiboException weiboException) {
        ToastUtils.show(activity, ErrorInfo.parse(weiboException.getMessage()).toString());
    }
}
