/*
 * Builds a WeChat webpage share for a trend or a goods item and sends it through the application's
 * shared wxApi when run as a Runnable. The type field picks the link and title prefix, an optional
 * image is downloaded and shrunk into the thumbnail, and the scene picks chat or timeline. run
 * blocks on the download, and any exception is printed with nothing sent.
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

final class WeixinTrendShareTask implements Runnable {

    final String imageUrl;
    final String pageUrl;
    final String title;
    final int type;
    final int scene;

    WeixinTrendShareTask(int type,String pageUrl, String title,String imageUrl,int scene) {
        this.type = type;
        this.pageUrl = pageUrl;
        this.title = title;
        this.imageUrl = imageUrl;
        this.scene = scene;

    }

    public final void run() {
        try{
            WXWebpageObject webpage =  new WXWebpageObject();

            WXMediaMessage msg = new WXMediaMessage(webpage);

            // Type 1 links to the trend detail page and type 2 to the goods page; any other type
            // sets neither link nor title.
            if (this.type == 1) {
                webpage.webpageUrl = ApiUrls.getTrendDetailUrl(pageUrl);
                msg.title = "推荐风尚汇趋势:"+ this.title;
            } else if (this.type == 2) {
                webpage.webpageUrl = ApiUrls.getGoodsUrl(pageUrl);
                msg.title = "推荐风尚汇商品:"+ this.title;
            }

            msg.description = "www.stylehub.example";

            if (!StringUtils.isEmpty(imageUrl)) {
                // Blocks on the download; the original bitmap is recycled once the 120×120 copy
                // exists, and a failed decode ends in the catch.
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
