/*
 * Shows a web page in a WebView under a title bar. The intent extras "name" and "url" supply the
 * title and the page address. The search button is hidden and the back button finishes the
 * activity.
 */
package com.cysavik.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cysavik.base.activity.BaseActivity;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;

public class TreatyActivity extends BaseActivity {

	private TextView titleView;
	private String pageName;
	private ImageButton backButton;
	private ImageButton hiddenSearchButton;
	private WebView webView;
	private String pageUrl;
	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_mune:
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void initDatas() {
		pageName = getIntent().getStringExtra("name");
		pageUrl = getIntent().getStringExtra("url");
		if (!StringUtils.isEmpty(pageName)) {
			titleView.setText(pageName);
		}
		hiddenSearchButton.setVisibility(View.GONE);
		// JavaScript and zoom are on. The wide viewport with overview mode fits the page to the
		// screen width, and the single-column layout reflows text.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebChromeClient(new TreatyWebChromeClient(this));
		webView.setWebViewClient(new TreatyWebViewClient(this));
		// An empty or missing URL loads nothing and leaves a blank view under the title.
		if (!StringUtils.isEmpty(pageUrl)) {
			webView.loadUrl(pageUrl);
		}
		
	}

	@Override
	public void initViews() {
		backButton = (ImageButton)findViewById(R.id.ibtn_mune);
		hiddenSearchButton = (ImageButton)findViewById(R.id.ibtn_search);
		titleView = (TextView)findViewById(R.id.tv_title);
		webView = (WebView)findViewById(R.id.wv_treat);
	}

	
	@Override
	public void setDatas() {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_treaty);
		
	}

	@Override
	public void setListener() {
		backButton.setOnClickListener(this);
	}

}
