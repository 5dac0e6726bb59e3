/*
 * Handles the reply to the size-notice request that GoodsClickListener posts for the selected
 * size. The body is parsed as a JSONResult through NoticeAddTypeToken; code 0 shows a success
 * toast and closes the notice popup. Network failures, parse errors and non-zero codes leave the
 * popup open with no message.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalnera.base.util.ToastUtils;

import cn.zalnera.AppHelper;
import cz.msebera.android.httpclient.Header;

final class NoticeAddResponseHandler extends AsyncHttpResponseHandler
{
    final GoodsClickListener parent;
    
    NoticeAddResponseHandler(final GoodsClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        final String tag = GoodsActivity.TAG;
    }
    
    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        final String tag = GoodsActivity.TAG;
        new StringBuilder("noticeAdd_onSuccess: ").append(new String(responseBody));
        JSONResult jsonResult;
        try {
            jsonResult = new Gson().fromJson(new String(responseBody), new NoticeAddTypeToken(this).getType());
        }
        catch (JsonParseException ex) {
            ex.printStackTrace();
            // A body that isn't valid JSON is treated like a rejected request rather than crashing
            // the callback.
            jsonResult = null;
        }
        if (jsonResult != null && jsonResult.code == 0) {
            ToastUtils.show(this.parent.activity, "标记成功！");
            AppHelper.dismissPopup(this.parent.activity.noticePopup);
        }
    }
}
