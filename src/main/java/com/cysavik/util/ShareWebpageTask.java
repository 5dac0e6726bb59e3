/*
 * Shares a WeChat webpage whose link is built by ApiUrls.getDiscussionUrl(pageUrl), using the
 * caller's title and a 100 by 100 thumbnail downloaded from thumbUrl. run does network I/O, so it
 * must run off the main thread. Any failure in downloading, decoding or sending is caught and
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

final class ShareWebpageTask implements Runnable {
	final String pageUrl;
	final String thumbUrl;
	final String title;
	final int scene;
	
	/**
	 * Takes title before thumbUrl, unlike the field order, so positional arguments must follow
	 * this signature.
	 */
	ShareWebpageTask(String pageUrl, String title, String thumbUrl, int scene) {
		this.pageUrl = pageUrl;
		this.title = title;
		this.thumbUrl = thumbUrl;
		this.scene = scene;
	}
	
	@Override
	public final void run() {
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = ApiUrls.getDiscussionUrl(pageUrl);

			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = "一起来参与StyleApp的讨论吧";
			
			Bitmap thumb = BitmapFactory.decodeStream(new URL(thumbUrl).openStream());
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true);
			// The original bitmap is recycled right after scaling, since only the 100 by 100 copy
			// is encoded into thumbData.
			thumb.recycle();
			msg.thumbData = BitmapUtils.toByteArray(thumbBmp);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = WeChatShare.transactionId("webpage");
			req.message = msg;
			// scene 0 targets a chat session; any other value posts to the timeline.
			req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			CysavikApplication.wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
