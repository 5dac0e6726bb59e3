/*
 * Builds a WeChat webpage share for a topic and sends it through the application's shared wxApi
 * when run as a Runnable. run blocks while it downloads the thumbnail image over the network, so
 * it is run off the UI thread. Any exception is printed and no request is sent.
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

final class WeixinTopicShareTask implements Runnable {

    final String imageUrl;
    final String pageUrl;
    final String topic;
    final int scene;

    WeixinTopicShareTask(String imageUrl,String pageUrl, String topic,int scene) {
        this.imageUrl = imageUrl;
        this.pageUrl = pageUrl;
        this.topic = topic;
        this.scene = scene;

    }

    public final void run() {
        try{
            WXWebpageObject webpage =  new WXWebpageObject();
            // The link is set only when imageUrl is non-empty, the same test that gates the
            // thumbnail below.
            if (!StringUtils.isEmpty(imageUrl)) {
                webpage.webpageUrl = ApiUrls.getTopicUrl(pageUrl);
            }
            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = "推荐风尚汇精彩专题:"+this.topic;
            msg.description =  "www.stylehub.example";

            if (!StringUtils.isEmpty(imageUrl)) {
                // The full image is decoded, scaled to 120×120 whatever its aspect ratio, and
                // recycled after the copy exists; a null decode makes createScaledBitmap throw,
                // which the catch absorbs.
                Bitmap bitmap = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                bitmap.recycle();

                msg.thumbData = BitmapUtils.toByteArray(thumbBmp);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WeChatShare.transactionId("webpage");
            req.message = msg;
            // Scene 0 sends to a chat session; any other value posts to the timeline.
            req.scene = this.scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            CysavikApplication.wxApi.sendReq(req);

        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
