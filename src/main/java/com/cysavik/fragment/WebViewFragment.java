/*
 * Shows a web page chosen by a page type string. newInstance stores the type in the fragment
 * arguments under "param1". "writer" loads a site URL from ApiUrls, and "terms" loads terms.html
 * from the app's assets as inline HTML. Any other or missing type leaves the WebView empty.
 */
package com.cysavik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cysavik.util.AssetReader;
import com.dailyshisk.activity.R;

import cn.zalnera.ApiUrls;

public final class WebViewFragment extends Fragment {

  private WebView webView;
  private String pageType;

  /**
   * Keeping the type in the arguments rather than only in a field lets it survive when the system
   * recreates the fragment.
   */
  public static WebViewFragment newInstance(String pageType) {
    WebViewFragment webviewFragment = new WebViewFragment();
    Bundle args = new Bundle();
    args.putString("param1", pageType);
    webviewFragment.setArguments(args);
    return webviewFragment;
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Without arguments, pageType stays null and onViewCreated loads nothing.
      pageType = getArguments().getString("param1");
    }
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dfweb_view, container, false);
    return view;
  }

  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    webView = (WebView) view.findViewById(R.id.webview);
    //自适应屏幕
    webView.getSettings().setUseWideViewPort(true);
    // The single-column layout reflows text to fit the view width.
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.getSettings().setLoadWithOverviewMode(true);
    if (pageType != null && pageType.equals("writer")) {
      webView.loadUrl(ApiUrls.getSiteUrl("writing_platform.html"));
    } else if (pageType != null && pageType.equals("terms")) {
      String html = AssetReader.readAsset("terms.html", getActivity());
      // A null read result leaves the WebView blank.
      if (html != null) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Text is zoomed to 200 percent only in the terms branch.
        webView.getSettings().setTextZoom(200);
        // The charset appears both in the MIME type and as the default encoding, so non-ASCII text
        // is read as UTF-8. A null encoding argument means the data is not base64.
        webView.loadData(html, "text/html;charset=UTF-8", null);
      }
    }
  }
}
