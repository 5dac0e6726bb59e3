/*
 * Sends the edited size and number of one cart row to "sale_shopcart_edit" when the popup's save
 * label is tapped. The size comes from pendingOrderId, set by GoodsInfoResponseHandler or
 * SizeTagClickListener, and the number comes from amountView's text.
 * SaveShopCartEditResponseHandler writes both back into the row.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.ShopCart;
import com.loopj.android.http.RequestParams;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

final class SaveShopCartEditClickListener implements View.OnClickListener {
    final ShopCartSizeClickListener clickListener;

    SaveShopCartEditClickListener(ShopCartSizeClickListener shopCartSizeClickListener) {
        clickListener = shopCartSizeClickListener;
    }

    public final void onClick(View view) {
        // requestParams lives on the activity and each listener shown here replaces it, so it
        // holds only the latest request.
        clickListener.adapterHolder.activity.requestParams = new RequestParams();
        clickListener.adapterHolder.activity.requestParams.put("item_id", ((ShopCart) clickListener.adapterHolder.activity.cartItems.get(clickListener.position)).getItem_id());
        clickListener.adapterHolder.activity.requestParams.put("size", clickListener.adapterHolder.activity.pendingOrderId);
        clickListener.adapterHolder.activity.requestParams.put("num", clickListener.adapterHolder.activity.amountView.getText());
        HttpClientHolder.getAsyncClient().post(clickListener.adapterHolder.activity, ApiUrls.getApiUrl("sale_shopcart_edit"), clickListener.adapterHolder.activity.requestParams, new SaveShopCartEditResponseHandler(this));
    }
}
