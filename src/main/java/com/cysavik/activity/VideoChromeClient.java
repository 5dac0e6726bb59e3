/*
 * Watches page loading in the video web view and copies the view's current URL into the activity
 * on each progress update. It also answers JavaScript alerts by confirming them at once.
 */
package com.cysavik.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class VideoChromeClient extends WebChromeClient
{
  final VideoActivity activity;

  VideoChromeClient(VideoActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    // Confirming first resolves the alert's result before the default handling runs.
    result.confirm();
    return super.onJsAlert(view, url, message, result);
  }

  public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
  {
    return super.onJsBeforeUnload(view, url, message, result);
  }

  public final boolean onJsConfirm(WebView view, String url, String message, JsResult result)
  {
    return super.onJsConfirm(view, url, message, result);
  }

  public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
  {
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }

  public final void onProgressChanged(WebView view, int progress)
  {
    // The progress value is not checked, so videoUrl is overwritten on every update and may hold
    // an address from mid-load.
    this.activity.videoUrl = this.activity.webView.getUrl();
  }
}
