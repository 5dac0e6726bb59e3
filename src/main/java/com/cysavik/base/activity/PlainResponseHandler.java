/*
 * Response handler for postDataSilently. It shows no progress and passes only successful bodies,
 * with their tag, to the activity's onDataLoaded.
 */
package com.cysavik.base.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class PlainResponseHandler extends AsyncHttpResponseHandler{
	final BaseActivity activity;
    final String key;

    PlainResponseHandler(BaseActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

	/**
	 * Failures are dropped, so the activity gets no callback for them.
	 */
	public final void onFailure(int statusCode,
			Header[] headers, byte[] responseBody,
			Throwable error) {
	}

	public final void onProgress(long bytesWritten, long totalSize) {
	}
	
	public final void onStart() {
	}

	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
	    activity.onDataLoaded(key,new String(responseBody));
	}
}
