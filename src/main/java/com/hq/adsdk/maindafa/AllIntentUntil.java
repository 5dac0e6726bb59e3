/*
 * Static helpers that open screens by explicit class name: each builds an Intent, sets the target
 * component with setClassName against the given Context, sometimes adds a "url" extra, and calls
 * startActivity. Of the public static settings, only TOMainActivity is read by the methods here;
 * they keep no other state between calls.
 */
package com.hq.adsdk.maindafa;

import android.content.Context;
import android.content.Intent;

/**
 * 跳转工具类
 * */
public class AllIntentUntil {
	private String hite="alpha1   beta2    gamma3";
	public static String APPID="YOUR_APP_ID";   //app的ID
	public static String Providerfile="fileInstalleProvider";
	public static String GOSWITCH="2";
	public static String GOTime="0";
	/** 主界面Activity的类名 **/
	public static String TOMainActivity="com.cysavik.activity.MainActivity";
	
	/**
	 * 跳转到主界面
	 * */
	public static void goMainActivity(Context ac){
		Intent intent=new Intent();
		intent.putExtra("url", "http://www.tiku.cn/");
		// The target comes from the mutable static TOMainActivity, so reassigning it elsewhere
		// changes where this method goes.
		intent.setClassName(ac, TOMainActivity);
		ac.startActivity(intent);
	}
	
	/**
	 * 跳转到浏览器页面查看网页
	 * @param ac 具体哪个Activity
	 * @param url 需要打开的网址
	 * */
	public static void goHqMWeb(Context ac,String url){
		Intent intent=new Intent();
		// Class names are plain strings, so a wrong name fails only when startActivity runs.
		intent.setClassName(ac, "com.hq.adsdk.maindafa.WebViewActivity");
		intent.putExtra("url", url);
		ac.startActivity(intent);
	}
	
	/**
	 * 跳转到注册页面
	 * @param ac 具体哪个Activity
	 * */
	public static void goRegisterActivity(Context ac){
		Intent intent=new Intent();
		intent.setClassName(ac, "com.hq.adsdk.maindafa.HqRegisterWebActivity");
		ac.startActivity(intent);
	}

	/**
	 * 跳转到浏览器页面查看网页
	 * @param ac 具体哪个Activity
	 * @param url 需要打开的网址
	 * */
	public static void goXiaoZhuHqMWeb(Context ac,String url){
		Intent intent=new Intent();
		intent.setClassName(ac, "com.hq.adsdk.maindafa.HqMWeb");
		intent.putExtra("url", url);
		ac.startActivity(intent);
	}

	/**
	 * 跳转到登入界面
	 * */
	public static void goLoginActivity(Context ac){
		Intent intent=new Intent();
		intent.setClassName(ac, "com.hq.adsdk.maindafa.HqLoginWebActivity");
		ac.startActivity(intent);
	}
	
	

}
