/*
 * Receives the reply to the share report that TrendCookbookFragment.onResume posts. Success and
 * failure are both ignored, so the report has no effect on the UI.
 */
package com.cysavik.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class ShareResponseHandler extends AsyncHttpResponseHandler {

  final TrendCookbookFragment fragment;

  ShareResponseHandler(TrendCookbookFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

  }

  @Override public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
      Throwable error) {

  }

}
