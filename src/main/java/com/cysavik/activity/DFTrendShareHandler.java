/*
 * Message handler that shares the current trend screen when it receives message code 2 and ignores
 * every other code. When a cookbook is set, the share intent is filled from the cookbook.
 * Otherwise the style is shared: text and a bundled bitmap are first posted through the Weibo API,
 * and then the intent is filled from the style. In both cases SinaActivity is started with a "t"
 * extra of "cookbook".
 */
package com.cysavik.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;

import cn.zalnera.ApiUrls;

final class DFTrendShareHandler extends Handler {
    final DFTrendListActivity activity;

    DFTrendShareHandler(DFTrendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                Intent intent = new Intent(activity, SinaActivity.class);
                // Both branches put this slogan, made from two resource strings, in front of the
                // shared text.
                String slogan = activity.getResources().getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_commit_search_api_mtrl_alpha) + activity.getResources().getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_menu_overflow_material);
                // The cookbook takes priority. The style branch reads activity.style without a
                // null check, so one of the two has to be set.
                if (activity.cookbook != null) {
                    intent.putExtra("content", slogan + activity.cookbook.cn + " " + activity.cookbook.en);
                    intent.putExtra("url", ApiUrls.getTrendCookbookUrl(activity.cookbook.cookbook_id));
                    intent.putExtra("imgurl", activity.cookbook.cover);
                    intent.putExtra("id", activity.cookbook.cookbook_id);
                } else {
                    Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(activity, com.hq.adsdk.maindafa.R.drawable.searchHintIcon)).getBitmap();
                    String text = slogan + activity.style.name + " " + activity.style.name_en + ApiUrls.getTrendStyleUrl(activity.style.style_id);
                    // weiboListener receives the upload result asynchronously; the code below
                    // still starts SinaActivity without waiting for it.
                    activity.weiboApi.upload(text, bitmap, null, null, activity.weiboListener);

                    intent.putExtra("content", slogan + activity.style.name + " " + activity.style.name_en);
                    intent.putExtra("url", ApiUrls.getTrendStyleUrl(activity.style.style_id));
                    // The style branch sends the site's icon URL as its image.
                    intent.putExtra("imgurl", ApiUrls.getSiteUrl("df_icon.png"));
                    intent.putExtra("id", activity.style.style_id);
                }
                // The "t" extra is "cookbook" in both branches.
                intent.putExtra("t", "cookbook");
                activity.startActivity(intent);
                break;
        }
    }
}
