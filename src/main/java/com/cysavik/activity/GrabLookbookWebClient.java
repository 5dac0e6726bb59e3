/*
 * Each time a page finishes loading, runs the activity's image-collecting script in that page and
 * shows the OK button.
 */
package com.cysavik.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GrabLookbookWebClient extends WebViewClient
{
    final GrabLookbookActivity activity;
    
    GrabLookbookWebClient(final GrabLookbookActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        // Injecting after load means the script runs against the fully loaded document.
        this.activity.webView.loadUrl("javascript:" + this.activity.loadImagesScript);
        this.activity.okButton.setVisibility(View.VISIBLE);
        super.onPageFinished(webView, url);
    }
}
