/*
 * Applies a confirmed follow toggle to one RelatedGoods and its button. Nothing changes on failure
 * or when the parsed code is not 0, so the local flag only flips after the server has accepted the
 * request built by GoodsFollowClickListener.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.widget.ImageButton;

import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.cysavik.model.RelatedGoods;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class GoodsFollowResponseHandler extends AsyncHttpResponseHandler {
    final GoodsFollowClickListener clickListener;
    final RelatedGoods goods;
    /**
     * The view that was tapped; its drawable is swapped to match the new flag.
     */
    final ImageButton button;

    GoodsFollowResponseHandler(GoodsFollowClickListener goodsFollowClickListener, RelatedGoods relatedGoods, ImageButton imageButton) {
        clickListener = goodsFollowClickListener;
        goods = relatedGoods;
        button = imageButton;
    }

    public final void onFailure(int i, Header[] headers, byte[] responseBody, Throwable th) {
    }

    public final void onSuccess(int i, Header[] headers, byte[] responseBody) {
        new StringBuilder("onSuccess: ").append(new String(responseBody));
        JSONResult fromJsonString = JSONCommonResult.fromJsonString(new String(responseBody));
        if (fromJsonString != null && fromJsonString.code == 0) {
            // Flips against the flag as it is now, which matches the "v" that was sent: "1"
            // becomes "0" with the paddingEnd drawable, and anything else becomes "1" with
            // overlapAnchor. The context for the drawable comes from the listener's activity.
            if (goods.followed.equals("1")) {
                goods.followed = "0";
                button.setImageDrawable(ContextCompat.getDrawable(clickListener.activity, com.hq.adsdk.maindafa.R.drawable.paddingEnd));
                return;
            }
            goods.followed = "1";
            button.setImageDrawable(ContextCompat.getDrawable(clickListener.activity, com.hq.adsdk.maindafa.R.drawable.overlapAnchor));
        }
    }
}
