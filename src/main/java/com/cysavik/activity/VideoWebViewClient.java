/*
 * Keeps every link navigation inside the same web view and takes no action on load errors.
 */
package com.cysavik.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VideoWebViewClient extends WebViewClient
{
  final VideoActivity activity;

  VideoWebViewClient(VideoActivity activity)
  {
    this.activity = activity;
  }

  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Returning true tells the WebView the load is already handled here.
    view.loadUrl(url);
    return true;
  }
}
