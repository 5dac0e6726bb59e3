/*
 * Reacts to a number change on a cart row's amount control by posting the row's item id, its
 * current size and the new number to "sale_shopcart_edit". ShopCartEditResponseHandler updates the
 * row once the server returns code 0.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.ShopCart;
import com.cysavik.views.AmountView;
import com.loopj.android.http.RequestParams;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

/**
 * 商品数量
 */
final class ShopCartAmountListener implements AmountView.OnAmountChangeListener {
    final ShopCartAdapter cartHolder;
    final int position;
    /**
     * The row's view holder, kept so that the reply handler can read that row's amountView text.
     */
    final ShopCartHolder itemHolder;

    ShopCartAmountListener(ShopCartAdapter shopCartAdapter, int i, ShopCartHolder shopCartItemHolder) {
        cartHolder = shopCartAdapter;
        position = i;
        itemHolder = shopCartItemHolder;
    }

    public final void onAmountChange(View view, int num) {
        cartHolder.activity.requestParams = new RequestParams();
        cartHolder.activity.requestParams.put("item_id", ((ShopCart) cartHolder.activity.cartItems.get(position)).getItem_id());
        // The size is taken from the stored row, so only the number changes in this request.
        cartHolder.activity.requestParams.put("size", ((ShopCart) cartHolder.activity.cartItems.get(position)).getSize());
        cartHolder.activity.requestParams.put("num", String.valueOf(num));
        HttpClientHolder.getAsyncClient().post(cartHolder.activity, ApiUrls.getApiUrl("sale_shopcart_edit"), cartHolder.activity.requestParams, new ShopCartEditResponseHandler(this));
    }
}
