/*
 * Builds a WeChat webpage share whose link comes from ApiUrls.getLookbookUrl(pageUrl), downloads
 * imageUrl as a 120 by 120 thumbnail, and sends the request through CysavikApplication.wxApi. run
 * downloads over the network, so it must run off the main thread. Any exception is caught and
 * printed, and then nothing is sent.
 */
package com.cysavik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cysavik.base.activity.CysavikApplication;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.net.URL;

import cn.zalnera.ApiUrls;

final class ShareSiteTask implements Runnable {
	final String pageUrl;
	final String imageUrl;
	final int scene;
	
	ShareSiteTask(String pageUrl, String imageUrl, int scene) {
		this.pageUrl = pageUrl;
		this.imageUrl = imageUrl;
		this.scene = scene;
	}
	
	@Override
	public final void run() {
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = ApiUrls.getLookbookUrl(pageUrl);

			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "分享好图,来自#StyleApp#";
			msg.description = "www.styleapp.example";
			
			Bitmap thumb = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
			// The full-size bitmap is recycled once the scaled copy exists, since only thumbBmp is
			// kept.
			thumb.recycle();
			msg.thumbData = BitmapUtils.toByteArray(thumbBmp);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = WeChatShare.transactionId("webpage");
			req.message = msg;
			// scene 0 sends to a chat session; every other value posts to the timeline.
			req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			CysavikApplication.wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
