/*
 * Commits a saved popup edit to the local cart once the server accepts it. On code 0 the popup
 * closes, the row at the listener's position takes its number from amountView and its size from
 * pendingOrderId, and the list redraws. Other codes change nothing.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.ShopCart;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class SaveShopCartEditResponseHandler extends AsyncHttpResponseHandler {
    final SaveShopCartEditClickListener clickListener;

    SaveShopCartEditResponseHandler(SaveShopCartEditClickListener saveShopCartEditClickListener) {
        clickListener = saveShopCartEditClickListener;
    }

    public final void onFailure(int i, Header[] headers, byte[] responseBody, Throwable th) {
        new StringBuilder("onFailure: ").append(responseBody == null ? "" : new String(responseBody));
    }

    public final void onSuccess(int i, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        clickListener.clickListener.adapterHolder.activity.gson = new Gson();
        Type type = new SaveShopCartEditResultType(this).getType();
        // Parsing is not wrapped in a try, so a malformed body throws out of onSuccess. The Gson
        // instance is kept on the activity.
        JSONResult jsonResult = (JSONResult) clickListener.clickListener.adapterHolder.activity.gson.fromJson(str, type);
        new StringBuilder("onSuccess: ").append(jsonResult.code);
        if (jsonResult.code == 0) {
            // popupWindow may be null, hence the check before dismissing.
            if (clickListener.clickListener.adapterHolder.activity.popupWindow != null) {
                clickListener.clickListener.adapterHolder.activity.popupWindow.dismiss();
            }
            ((ShopCart) clickListener.clickListener.adapterHolder.activity.cartItems.get(clickListener.clickListener.position)).setNum(clickListener.clickListener.adapterHolder.activity.amountView.getText());
            ((ShopCart) clickListener.clickListener.adapterHolder.activity.cartItems.get(clickListener.clickListener.position)).setSize(clickListener.clickListener.adapterHolder.activity.pendingOrderId);
            // The rows now hold the num and size read from the popup at reply time, not the values
            // from the sent request, and notifyDataSetChanged on activity.client redraws them.
            clickListener.clickListener.adapterHolder.activity.client.notifyDataSetChanged();
        }
    }
}
