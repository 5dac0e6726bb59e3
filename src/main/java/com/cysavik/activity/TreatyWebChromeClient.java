/*
 * Handles JavaScript dialogs for TreatyActivity's WebView. Alerts are confirmed at once before the
 * default handling runs, while beforeunload, confirm and prompt dialogs get WebChromeClient's
 * default behaviour. Loading progress updates are ignored.
 */
package com.cysavik.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TreatyWebChromeClient extends WebChromeClient
{

    TreatyWebChromeClient(TreatyActivity treatyactivity)
    {
        super();
        activity = treatyactivity;
    }

    @Override
    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
    {
        // Confirming first completes the page's alert call without waiting for user input, and the
        // super call's return value is still passed back.
        jsresult.confirm();
        return super.onJsAlert(webview, s, s1, jsresult);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webview, String s, String s1, JsResult jsresult)
    {
        return super.onJsBeforeUnload(webview, s, s1, jsresult);
    }

    @Override
    public final boolean onJsConfirm(WebView webview, String s, String s1, JsResult jsresult)
    {
        return super.onJsConfirm(webview, s, s1, jsresult);
    }

    @Override
    public final boolean onJsPrompt(WebView webview, String s, String s1, String s2, JsPromptResult jspromptresult)
    {
        return super.onJsPrompt(webview, s, s1, s2, jspromptresult);
    }

    @Override
    public final void onProgressChanged(WebView webview, int i)
    {
    }

    final TreatyActivity activity;
}
