/*
 * Turns a tap on a related item's follow button into a POST to the "follow" API. Logged-out users
 * are sent to the login screen instead. Logged-in users get a request whose "v" value is the
 * opposite of the item's current followed flag, and GoodsFollowResponseHandler updates the flag
 * and icon once the server agrees.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageButton;

import com.cysavik.model.RelatedGoods;
import com.cysavik.model.User;
import com.loopj.android.http.RequestParams;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

final class GoodsFollowClickListener implements View.OnClickListener {
    final StrategyActivity activity;
    /**
     * Index into activity.strategy.goods, fixed when the listener is created for a row.
     */
    private int position;

    public GoodsFollowClickListener(StrategyActivity strategyActivity, int i) {
        activity = strategyActivity;
        position = i;
    }

    public final void onClick(View view) {
        if (User.getCurrentUser().logined()) {
            RelatedGoods relatedGoods = activity.strategy.goods.get(position);
            ImageButton imageButton = (ImageButton) view;
            RequestParams requestParams = new RequestParams();
            requestParams.put("obj_id", relatedGoods.goods_id);
            // Example: followed "1" sends v "0", and anything else sends v "1". The flag itself is
            // not changed here.
            if (relatedGoods.followed.equals("1")) {
                requestParams.put("v", "0");
            } else {
                requestParams.put("v", "1");
            }
            requestParams.put("type", "5");
            new StringBuilder("onClick:param=== ").append(requestParams.toString());
            HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("follow"), requestParams, new GoodsFollowResponseHandler(this, relatedGoods, imageButton));
            return;
        }
        activity.openLogin();
    }
}
