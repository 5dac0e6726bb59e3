/*
 * Starts WeChat shares through the SDK's SendMessageToWX request. Each shareInBackground overload
 * starts a new thread running a task Runnable, passing its arguments in that task's constructor
 * order. shareWebpage builds a fixed webpage message on the caller's thread and sends it to the
 * timeline. transactionId makes the request ids.
 */
package com.cysavik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cysavik.base.activity.CysavikApplication;
import com.hq.adsdk.maindafa.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public final class WeChatShare {

	public static void shareInBackground(final int scene,
			final String thumbnailUrl, final String pageUrl) {
		// The page URL is passed first, ahead of the thumbnail URL, in the task's constructor
		// order.
		new Thread(new ShareSiteTask(pageUrl, thumbnailUrl, scene)).start();
	}

	public static void shareInBackground(final int scene,
			final String thumbnailUrl, final String pageUrl, final String tag) {
		new Thread(new ShareWebpageTask(pageUrl, tag, thumbnailUrl, scene)).start();
	}

	public static void shareInBackground(final int scene, final String imageUrl, final String wxUrl,
			final String categoryTitle, final String pinContent) {
		// imageUrl becomes the thumbnail, wxUrl the page, categoryTitle the category and
		// pinContent the summary.
		new Thread(new WebpageShareTask(wxUrl, categoryTitle, pinContent, imageUrl, scene)).start();
	}

	public static void shareInBackground(final String title,
			final int scene, final String webpageUrl, final String topic) {
		new Thread(new WeixinTopicShareTask(title, webpageUrl, topic, scene)).start();
	}

	public static void shareInBackground(final String imageUrl,
			final String wxUrl, final String shareTitle, final int scene) {
		// Delegates with type 1.
		shareInBackground(imageUrl, wxUrl, shareTitle, scene, 1);
	}

	public static void shareInBackground(final String imageUrl,
			final String wxUrl, final String shareTitle, final int scene,
			final int type) {
		new Thread(new WeixinTrendShareTask(type, wxUrl, shareTitle, imageUrl, scene)).start();
	}

	public static void shareInBackground(final String wxUrl,
			final String shareTitle, final String pinContent,
			final String imageUrl, final int scene) {
		new Thread(new WeixinWebpageShareTask(wxUrl, shareTitle, pinContent, imageUrl, scene)).start();
	}

	public static boolean shareWebpage(Context context) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.apparel.example/";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "小伙伴们，我正在感受全球时装设计精品的熏陶，一起来吧";
		msg.description = "www.apparel.example";
		// Decodes the resource, scales it to a 100x100 thumbnail and recycles the full-size
		// bitmap; only the thumbnail's bytes go into the message.
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.searchHintIcon);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
		thumb.recycle();
		msg.thumbData = BitmapUtils.toByteArray(thumbBmp);

		// 4.构建 req 请求消息，包括 请求内容 和 微信通信必须信息
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// 5> 唯一标识，用于向微信 请求分享 与 回调分享 之间进行校验
		req.transaction = transactionId("webpage");
		/***
		 * 6> 待分享的消息，就是 微信 那边可以分享出去哪些 内容 a:分享网页（WXWebpageObject）
		 * b:分享图片（WXImageObject） c:分享音乐（WXMusicObject）
		 * d:分享视频（WXVideoObject） f:分享文件（WXFileObject）
		 */
		req.message = msg;
		/****
		 * 7> scene 表示:分享到哪里 ，是朋友圈？可当面交谈？ a : 可当面交谈 WXSceneSession b ： 分享到朋友圈
		 * WXSceneTimeline
		 */
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		// API向微信后台发送 req 消息
		return CysavikApplication.wxApi.sendReq(req);
	}

	static String transactionId(String s) {
		// Appends the current milliseconds to the prefix, e.g. "webpage" at 12345 ms gives
		// "webpage12345"; a null prefix yields the digits alone, and two calls in the same
		// millisecond give the same id.
		return s == null ? String.valueOf(System.currentTimeMillis()) : s
				+ System.currentTimeMillis();
	}

}
