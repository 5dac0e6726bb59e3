/*
 * Shows a fixed Q&A web page in a WebView under a navigation bar titled "常见问题Q&A". The done button
 * is hidden, and the back button is handled by CommonDescCloseListener.
 */
package com.cysavik.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public class CommonDescActivity extends AppCompatActivity {
	private ImageButton backButton;
	private TextView titleText;
	private Button doneButton;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_desc);
		backButton = (ImageButton) findViewById(R.id.navigationBarBackImageButton);
		backButton.setOnClickListener(new CommonDescCloseListener(this));
		titleText = (TextView) findViewById(R.id.navigationBarTitleTextView);
		titleText.setTextSize(17f);
		titleText.setText("常见问题Q&A");

		doneButton = (Button) findViewById(R.id.navigationBarDoneButton);
		doneButton.setVisibility(View.GONE);

		webView = (WebView) findViewById(R.id.common_desc_webview);
		// With a WebViewClient set, links followed on the page load inside this WebView and are
		// not handed to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://www.qa-site.example/sale_qa/");
	}
}
