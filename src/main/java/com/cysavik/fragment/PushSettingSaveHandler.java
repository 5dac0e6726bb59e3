/*
 * Receives the reply to a push-setting save post. Both callbacks are empty, so the outcome of
 * every save is discarded; the fragment reference is only stored.
 */
package com.cysavik.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class PushSettingSaveHandler extends AsyncHttpResponseHandler {

    final PushSettingFragment fragment;

    PushSettingSaveHandler(PushSettingFragment pushSettingFragment) {
        fragment = pushSettingFragment;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    }
}
