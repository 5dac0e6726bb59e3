/*
 * Process-wide setup. onCreate starts push, registers the sharing SDKs, stores the screen size and
 * density in static fields, configures the shared image loader and registers
 * ActivityLifecycleListener. Font scaling is held at the default, so text size ignores the system
 * font setting. needRelogin is a package-private flag that the lifecycle listener reads and
 * writes.
 */
package com.cysavik.base.activity;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.zalnera.HttpClientHolder;

import com.baidu.android.pushservice.PushManager;
import com.cysavik.util.MetaDataReader;
import com.hq.adsdk.maindafa.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class CysavikApplication extends Application {
	/**
	 * Set once in onCreate from the default display and read elsewhere as static values.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int screenDensityDpi;
	static final String TAG=CysavikApplication.class.getSimpleName();
	
	public static IWXAPI wxApi;
	public static AuthInfo authInfo;

//	注释掉，那么全局范围内的字体将会使用系统大小
	@Override
	public Resources getResources() {
	    Resources res = super.getResources();    
	    // When the system font scale is not 1, the configuration is reset to defaults, so every
	    // caller of getResources sees a scale of 1.
	    if (res.getConfiguration().fontScale!=1) {//非默认值   
	        Configuration newConfig = new Configuration();    
	        newConfig.setToDefaults();//设置默认    
	        res.updateConfiguration(newConfig, res.getDisplayMetrics());    
	    }
	    return res;
	}
	
	@Override  
	public void onConfigurationChanged(Configuration newConfig) {    
	    if (newConfig.fontScale != 1) {//非默认值     
	        // Calling getResources applies the reset before the superclass handles the new
	        // configuration.
	        getResources();//恢复默认字体缩放    
	    }
	    super.onConfigurationChanged(newConfig);
	} 
	
	/**
	 * Set by ActivityLifecycleListener when the app goes to the background, and cleared when the
	 * next activity resumes.
	 */
	boolean needRelogin;
	@Override
	public void onCreate() {
		super.onCreate();
		HttpClientHolder.initCookieStore(this);

		//百度推送
		PushManager.startWork(getApplicationContext(),
				0, MetaDataReader.getMetaData(
						this, "api_key"));

		//微信
		wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		//新浪微博
		authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth", "email,direct_messages_read,direct_messages_write,"
				+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
				+ "follow_app_official_microblog," + "invitation_write");


		//获得屏幕高宽
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Point size=new Point();
		// getSize gives the usable display area, which can leave out system decorations such as
		// the navigation bar.
		wm.getDefaultDisplay().getSize(size);
		screenWidth=size.x;
		screenHeight=size.y;
		DisplayMetrics metrics=getResources().getDisplayMetrics();
		screenDensityDpi=metrics.densityDpi;
		
		// Images are cached on disk only and decoded as RGB_565, which uses two bytes per pixel
		// instead of four. The same drawable is shown while loading, for empty URIs and on
		// failure.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.suggestionRowLayout)
				.showImageForEmptyUri(R.drawable.suggestionRowLayout)
				.showImageOnFail(R.drawable.suggestionRowLayout)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.build();
		
		// Uses five loader threads and a weak-reference memory cache, and the singleton is
		// initialised here for the whole process.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.defaultDisplayImageOptions(defaultOptions)
		.memoryCache(new WeakMemoryCache())
		.threadPoolSize(5)
		.build();
		ImageLoader.getInstance().init(config);

		registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	
}
