/*
 * Chrome client for the lookbook-grab web view. Each progress update records the page's current
 * address in the activity's lastUrl. JavaScript alerts are confirmed as soon as they arrive, while
 * confirm, prompt and before-unload dialogs keep the platform's default handling.
 */
package com.cysavik.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GrabLookbookChromeClient extends WebChromeClient
{
    final GrabLookbookActivity activity;
    
    GrabLookbookChromeClient(final GrabLookbookActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult jsResult) {
        // Confirming first resolves the page's alert() call before the default handling runs.
        jsResult.confirm();
        return super.onJsAlert(webView, url, message, jsResult);
    }
    
    @Override
    public final boolean onJsBeforeUnload(final WebView webView, final String url, final String message, final JsResult jsResult) {
        return super.onJsBeforeUnload(webView, url, message, jsResult);
    }
    
    @Override
    public final boolean onJsConfirm(final WebView webView, final String url, final String message, final JsResult jsResult) {
        return super.onJsConfirm(webView, url, message, jsResult);
    }
    
    @Override
    public final boolean onJsPrompt(final WebView webView, final String url, final String message, final String defaultValue, final JsPromptResult jsPromptResult) {
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }
    
    @Override
    public final void onProgressChanged(final WebView webView, final int newProgress) {
        // Reading the URL on every progress tick keeps lastUrl current while a page is still
        // loading, not only when it finishes.
        this.activity.lastUrl = this.activity.webView.getUrl();
        new StringBuilder("onProgressChanged: ").append(this.activity.lastUrl);
    }
}
