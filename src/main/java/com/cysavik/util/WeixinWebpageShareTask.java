/*
 * Builds a WeChat webpage share for a trend guide article and sends it through the application's
 * shared wxApi when run as a Runnable. Whether imageUrl is empty decides which page the link
 * points to and whether a thumbnail is downloaded. run blocks on the network, and any exception is
 * printed with no request sent.
 */
package com.cysavik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cysavik.base.activity.CysavikApplication;
import com.zalnera.base.util.StringUtils;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.net.URL;

import cn.zalnera.ApiUrls;

/**
 * 分享文章
 */
final class WeixinWebpageShareTask implements Runnable {

    final String imageUrl;
    final String pageUrl;
    final String title;
    final String subtitle;
    final int scene;

    WeixinWebpageShareTask(String imageUrl,String pageUrl, String title,String subtitle,int scene) {
        this.imageUrl = imageUrl;
        this.pageUrl = pageUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.scene = scene;

    }

    public final void run() {
        try{
            WXWebpageObject webpage =  new WXWebpageObject();
            // imageUrl chooses the link: the cookbook URL when it is non-empty, the style URL
            // otherwise, both built from pageUrl.
            if (!StringUtils.isEmpty(imageUrl)) {
                webpage.webpageUrl = ApiUrls.getTrendCookbookUrl(pageUrl);
            } else {
                webpage.webpageUrl = ApiUrls.getTrendStyleUrl(pageUrl);
            }
            WXMediaMessage msg = new WXMediaMessage(webpage);

            // Title and description get the same text; concatenation turns a null title or
            // subtitle into the text "null".
            msg.title = "推荐风尚汇趋势指南:"+ this.title +" "+ this.subtitle;
            msg.description = "推荐风尚汇趋势指南:"+ this.title +" "+ this.subtitle;

            if (!StringUtils.isEmpty(imageUrl)) {
                // The image is fetched synchronously, scaled to 120×120, and the original
                // recycled; a null decode throws and is caught.
                Bitmap bitmap = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                bitmap.recycle();

                msg.thumbData = BitmapUtils.toByteArray(thumbBmp);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WeChatShare.transactionId("webpage");
            req.message = msg;
            // Scene 0 goes to a chat session; any other value posts to the timeline.
            req.scene = this.scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            CysavikApplication.wxApi.sendReq(req);

        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
