/*
 * Splash screen: restores the saved session, starts the brand list request, shows a background
 * image and moves on after three seconds. A tap on the start image skips the wait by cancelling
 * the timer and opening DFHomeActivity at once.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.cysavik.model.User;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import java.util.Timer;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = MainActivity.class.getSimpleName();
	private String appKey;
	private Timer splashTimer;
	private String userId;
	private ImageView startView;
	ImageView backgroundView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startImageView:
			// Cancelling the timer discards the pending splash task, so it cannot also run after
			// this manual start.
			splashTimer.cancel();
			startActivity(new Intent(this, DFHomeActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		backgroundView = (ImageView) findViewById(R.id.backgroundImageView);
		startView = (ImageView) findViewById(R.id.startImageView);
		startView.setOnClickListener(this);

		// 用保存的用户信息恢复会话
		SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
		// Missing values fall back to empty strings, so a first launch restarts the session with
		// empty id and key.
		userId = sharedPreferences.getString("user_id", "");
		appKey = sharedPreferences.getString("app_key", "");
		User.resartSessionWithInfo(userId, appKey, null);

		// The brand list is requested while the splash is shown; its result goes to
		// BrandListResponseHandler.
		HttpClientHolder.getAsyncClient().post(this, ApiUrls.getApiUrl("brand"), null,
				new BrandListResponseHandler(this));

		// 启动页背景图
		String imageUrl = ApiUrls.getSiteUrl("");
		ImageLoader.getInstance().displayImage(imageUrl, backgroundView, new MainImageLoadingListener(this));

		splashTimer = new Timer();
		// The splash task runs once, 3000 ms after creation, unless a tap cancels it first.
		splashTimer.schedule(new MainSplashTask(this), 3000);
	}
}
