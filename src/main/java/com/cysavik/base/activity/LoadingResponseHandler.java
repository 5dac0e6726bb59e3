/*
 * Response handler for postData that ties the loading dialog to a request. onStart shows the
 * dialog. A failure shows a toast and hides it. A success passes the body and tag to onDataLoaded.
 */
package com.cysavik.base.activity;

import com.hq.adsdk.maindafa.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalnera.base.util.ToastUtils;

import cz.msebera.android.httpclient.Header;

final class LoadingResponseHandler extends AsyncHttpResponseHandler{
	final BaseActivity activity;
    final String key;

    LoadingResponseHandler(BaseActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.show(activity, R.drawable.abc_spinner_mtrl_am_alpha);
        activity.hideLoading();	
    }
    
    public final void onStart() {
        activity.showLoading();
    }
    
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.onDataLoaded(key,new String(responseBody));

        // For the lookbook_items tag the dialog stays up after success, so hiding it is left to
        // other code.
        if(!key.equals("lookbook_items")){
            activity.hideLoading();
        }

    }
}
