package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.ShopCart;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * Handles the reply to a quantity change made from a cart row's amount view.
 */
final class ShopCartEditResponseHandler extends AsyncHttpResponseHandler {
    final ShopCartAmountListener changeListener;

    ShopCartEditResponseHandler(ShopCartAmountListener shopCartAmountListener) {
        changeListener = shopCartAmountListener;
    }

    public final void onFailure(int i, Header[] headers, byte[] responseBody, Throwable th) {
        new StringBuilder("onFailure: ").append(responseBody == null ? "" : new String(responseBody));
    }

    public final void onSuccess(int i, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        JSONResult jsonResult = null;
        try {
            Type type = new ShopCartResultType(this).getType();
            jsonResult = new Gson().fromJson(str, type);
        } catch (JsonParseException jsonParseException) {
            jsonParseException.printStackTrace();
        }
        // A parse failure leaves jsonResult null, so the cart stays as it was. On code 0 the row
        // takes its number from the view's current text, not the value sent, and then the list
        // redraws.
        if (jsonResult != null && jsonResult.code == 0) {
            ((ShopCart) changeListener.cartHolder.activity.cartItems.get(changeListener.position)).setNum(changeListener.itemHolder.amountView.getText());
            changeListener.cartHolder.activity.client.notifyDataSetChanged();
        }
    }
}
