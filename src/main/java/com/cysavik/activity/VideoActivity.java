/*
 * Plays the video named by the "url" extra. Type 1, the default, uses the native VideoView; any
 * other type loads the url in a WebView. For native playback, initDatas attaches a MediaController
 * and sets the source as a URI or a file path. setDatas attaches the completion and prepared
 * listeners. onStart starts and onPause stops playback, both only for type 1.
 */
package com.cysavik.activity;

import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cysavik.base.activity.BaseActivity;
import com.dailyshisk.activity.R;

public class VideoActivity extends BaseActivity {

	private VideoView videoView;
	WebView webView;
	ImageButton playButton;
	String videoUrl;
	private MediaController mediaController;
	/**
	 * Stays 1 until initDatas reads the intent, so onStart and onPause treat the screen as native
	 * playback before then.
	 */
	private int videoType = 1;
	
	@Override
	public void ResumeDatas() {
	}

	@Override
	public void initDatas() {
		// The web path hides the loading indicator at once; the native path leaves it shown here.
		showLoading();
		videoUrl = getIntent().getStringExtra("url");
		videoType = getIntent().getIntExtra("type", 1);
		playButton.setVisibility(View.GONE);
		if(videoType == 1) {
			mediaController = new MediaController(this);
	        videoView.setMediaController(mediaController);  
			mediaController.setMediaPlayer(videoView);
			if(videoUrl.indexOf("http://") >= 0) {
				Uri uri = Uri.parse(videoUrl);	        
		        videoView.setVideoURI(uri);
			} else {
				videoView.setVideoPath(videoUrl);
			}
	        videoView.requestFocus();
		} else {
			hideLoading();
			webView.setVisibility(View.VISIBLE);
			// Turns on JavaScript and zoom with built-in controls. The page uses a wide viewport,
			// zoomed out to fit the screen, in a single-column layout.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.setWebChromeClient(new VideoChromeClient(this));
			webView.setWebViewClient(new VideoWebViewClient(this));
			webView.loadUrl(videoUrl);
		}
	}

	@Override
	public void initViews() {
		videoView = (VideoView) findViewById(R.id.vd_lookbook);
		webView = (WebView)findViewById(R.id.wb_lookbook);
		playButton = (ImageButton)findViewById(R.id.ibtn_video);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_video:
			// Starts the native player and hides the play button again.
			videoView.start();
			playButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// Guarded because on the web path the VideoView never gets a source.
		if(videoType == 1) {
			videoView.stopPlayback();
		}
		super.onPause();
	}

	@Override
	protected void onStart() {
		// Runs each time the activity becomes visible, before the superclass's onStart.
		if(videoType == 1) {
			videoView.start();
		}
		super.onStart();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_video);
	}

	@Override
	public void setDatas() {
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
	    videoView.setOnPreparedListener(new VideoPreparedListener(this));
	}

	@Override
	public void setListener() {
		playButton.setOnClickListener(this);
	}
}
