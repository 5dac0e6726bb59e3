/*
 * Background Runnable that downloads a thumbnail, builds a webpage message for the page and sends
 * it as a share request. Any exception, including a network or decode failure, is printed and no
 * request is sent.
 */
package com.cysavik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zalnera.ApiUrls;

import com.cysavik.base.activity.CysavikApplication;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.net.URL;

final class WebpageShareTask implements Runnable {

	final String pageUrl;
	final String category;
	final String summary;
	final String thumbnailUrl;
	final int scene;

	WebpageShareTask(String pageUrl, String category, String summary, String thumbnailUrl, int scene) {
		this.pageUrl = pageUrl;
		this.category = category;
		this.summary = summary;
		this.thumbnailUrl = thumbnailUrl;
		this.scene = scene;
	}

	public final void run() {

		try {
			WXWebpageObject webpage = new WXWebpageObject();

			// The stored page value is passed through ApiUrls.getLookbookUrl to make the shared
			// link.
			webpage.webpageUrl = ApiUrls.getLookbookUrl(pageUrl);

			WXMediaMessage msg = new WXMediaMessage(webpage);

			msg.title = "#衣橱志#笔记";

			// The description is built from the category and the summary.
			msg.description = "[" + category + "图]" + summary;

			// Opens a network stream on the current thread, so this must not run on the main
			// thread; a null decode makes createScaledBitmap throw into the catch.
			Bitmap thumb = BitmapFactory.decodeStream((new URL(thumbnailUrl)).openStream());

			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);

			thumb.recycle();

			msg.thumbData = BitmapUtils.toByteArray(thumbBmp);

			SendMessageToWX.Req req = new SendMessageToWX.Req();

			req.transaction = WeChatShare.transactionId("webpage");
			req.message = msg;
			// A scene of 0 shares to a chat session; any other value shares to the timeline.
			req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

			CysavikApplication.wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
