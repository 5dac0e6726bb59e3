/*
 * Applies results posted to the image grid screen's handler, chosen by msg.what. Codes 5 and 6
 * parse a common JSON result from msg.obj, for a report and a favorite toggle. Code 8 parses a
 * related-goods list and binds it to the list view. Code 9 opens SinaActivity to share the current
 * image. Codes 6 and 9 act on gridImages at currentPosition, so that index must still be valid
 * when the message is handled.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cysavik.adapter.RelatedGoodsAdapter;
import com.cysavik.model.GridImage;
import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.cysavik.model.RelatedGoods;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalnera.base.util.ToastUtils;

import cn.zalnera.ApiUrls;

import java.lang.reflect.Type;
import java.util.List;

final class ImageGridHandler extends Handler {
	
	final ImageGridActivity activity;
	
    ImageGridHandler(ImageGridActivity instance) {
		this.activity = instance;
	}
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // Only a code of 0 shows the thanks toast; a null parse or another code shows
                // nothing.
                activity.result = JSONCommonResult.fromJsonString(msg.obj.toString());
                if (activity.result != null && activity.result.code == 0) {
                    ToastUtils.show(activity, "举报成功，谢谢支持！");
                }
                break;
            case 6:
                activity.result = JSONCommonResult.fromJsonString(msg.obj.toString());
                if (activity.result != null && activity.result.code == 0) {
                    // On success the favorite flag flips: a non-null fav other than "0" counts as
                    // favorited and becomes "0", while anything else becomes "1".
                    if (activity.gridImages.get(activity.currentPosition).fav != null && !activity.gridImages.get(activity.currentPosition).fav.equals("0")) {
                        activity.gridImages.get(activity.currentPosition).fav = "0";
                        // When unfavoriting, the count fs drops only from a non-"0" value, so "3"
                        // becomes "2", while null or "0" is stored as "0".
                        if (activity.gridImages.get(activity.currentPosition).fs == null || (activity.gridImages.get(activity.currentPosition).fs != null && activity.gridImages.get(activity.currentPosition).fs.equals("0"))) {
                            activity.gridImages.get(activity.currentPosition).setFs("0");
                        } else {
                            activity.gridImages.get(activity.currentPosition).setFs(String.valueOf(Integer.parseInt(activity.gridImages.get(activity.currentPosition).fs) - 1));
                        }
                    } else {
                        activity.gridImages.get(activity.currentPosition).fav = "1";
                        // When favoriting, a missing count starts at "1"; otherwise "5" becomes
                        // "6".
                        if (activity.gridImages.get(activity.currentPosition).fs == null) {
                            activity.gridImages.get(activity.currentPosition).setFs("1");
                        } else {
                            activity.gridImages.get(activity.currentPosition).setFs(String.valueOf(Integer.parseInt(activity.gridImages.get(activity.currentPosition).fs) + 1));
                        }
                    }
                }
                // The icon and the count are refreshed even when the request failed, so the view
                // matches the stored state either way.
                if (activity.gridImages.get(activity.currentPosition).fav == null || activity.gridImages.get(activity.currentPosition).fav.equals("0")) {
                    activity.favoriteImage.setImageResource(com.hq.adsdk.maindafa.R.drawable.trackTint);
                } else {
                    activity.favoriteImage.setImageResource(com.hq.adsdk.maindafa.R.drawable.trackTintMode);
                }
                // A null count is set to "0" before the comparison below, and a zero count is
                // shown as empty text instead of "0".
                if (activity.gridImages.get(activity.currentPosition).fs == null) {
                    activity.gridImages.get(activity.currentPosition).setFs("0");
                }
                if (activity.gridImages.get(activity.currentPosition).fs.equals("0")) {
                    activity.favoriteCountText.setText("");
                } else {
                    activity.favoriteCountText.setText(activity.gridImages.get(activity.currentPosition).fs);
                }
                break;
            case 8:
            	// The token keeps the element type of JSONResult<List<RelatedGoods>>, which Gson
            	// needs to build the list items.
            	Type relatedGoodsType = new RelatedGoodsTypeToken(this).getType();
                try {
                    JSONResult<List<RelatedGoods>> jsonResult = new Gson().fromJson(msg.obj.toString(), relatedGoodsType);
                    // relatedGoods is replaced only on code 0 with non-null data; otherwise any
                    // earlier list stays and is bound again below.
                    if (jsonResult != null && jsonResult.code == 0 && jsonResult.data != null) {
                        activity.relatedGoods = jsonResult.data;
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // A new adapter is built on each such message rather than the old one being
                // updated.
                if (activity.relatedGoods != null) {
                    activity.goodsAdapter = new RelatedGoodsAdapter(activity.relatedGoods, activity);
                    activity.goodsListView.setAdapter(activity.goodsAdapter);
                }
                break;
            case 9:
                // The share screen receives fixed text, a lookbook URL built from lookbook_id, the
                // type "photo", and the current item's photo id and image URL as extras.
                activity.intent = new Intent(activity, SinaActivity.class);
                activity.intent.putExtra("content", "分享好图,来自#天天时装# ");
                activity.intent.putExtra("url", ApiUrls.getLookbookUrl(activity.gridImages.get(activity.currentPosition).lookbook_id));
                activity.intent.putExtra("t", "photo");
                activity.intent.putExtra("id", activity.gridImages.get(activity.currentPosition).photo_id);
                activity.intent.putExtra("imgurl", activity.gridImages.get(activity.currentPosition).photo);
                activity.startActivity(activity.intent);
                break;
        }
    }
}
