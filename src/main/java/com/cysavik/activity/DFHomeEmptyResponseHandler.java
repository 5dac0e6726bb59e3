/*
 * Response handler for home-screen requests whose replies are not used. Both the success and
 * failure callbacks do nothing, so the outcome of the request never reaches DFHomeActivity.
 */
package com.cysavik.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class DFHomeEmptyResponseHandler extends AsyncHttpResponseHandler {

    final DFHomeActivity activity;

    DFHomeEmptyResponseHandler(DFHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
    }
}
