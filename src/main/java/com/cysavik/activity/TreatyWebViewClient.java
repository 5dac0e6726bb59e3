/*
 * Keeps link navigation inside TreatyActivity's WebView. shouldOverrideUrlLoading loads each URL
 * into that same WebView and returns true to replace the default handling, and load errors are
 * ignored.
 */
package com.cysavik.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TreatyWebViewClient extends WebViewClient
{

    TreatyWebViewClient(TreatyActivity treatyactivity)
    {
        super();
        activity = treatyactivity;
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        webview.loadUrl(s);
        return true;
    }

    final TreatyActivity activity;
}
