/*
 * Opens the cart edit popup for one row. It requests that row's goods from "sale_goods", shows the
 * popup, and binds the popup's save label to this row.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.ShopCart;
import com.loopj.android.http.RequestParams;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

final class ShopCartSizeClickListener implements View.OnClickListener {
    final ShopCartAdapter adapterHolder;
    final int position;

    ShopCartSizeClickListener(ShopCartAdapter shopCartAdapter, int i) {
        adapterHolder = shopCartAdapter;
        position = i;
    }

    public final void onClick(View view) {
        adapterHolder.activity.requestParams = new RequestParams();
        adapterHolder.activity.requestParams.put("goods_id", ((ShopCart) adapterHolder.activity.cartItems.get(position)).getGoods_id());
        HttpClientHolder.getAsyncClient().post(adapterHolder.activity, ApiUrls.getApiUrl("sale_goods"), adapterHolder.activity.requestParams, new GoodsInfoResponseHandler(this));
        // The popup is shown at once, before the reply arrives, with 80 being Gravity.BOTTOM.
        // GoodsInfoResponseHandler then replaces its contents.
        if (adapterHolder.activity.popupWindow != null) {
            adapterHolder.activity.popupWindow.showAtLocation(view, 80, 0, 0);
        }
        // Rebinding on each tap makes the save label act on the row that opened the popup most
        // recently.
        adapterHolder.activity.popupTypeText.setOnClickListener(new SaveShopCartEditClickListener(this));
    }
}
