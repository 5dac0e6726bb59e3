package com.cysavik.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cysavik.model.JSONResult;
import com.cysavik.model.OrderInfo;
import com.cysavik.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * Reaches the activity through the click listener that started the request, since that listener
 * holds the only reference to it here.
 */
final class SubmitOrderResponseHandler extends AsyncHttpResponseHandler {
    final SubmitOrderClickListener clickListener;

    SubmitOrderResponseHandler(SubmitOrderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String logTag = SubmitOrderActivity.tag;
        // responseBody is null when the request failed without a response
        String responseString = responseBody == null ? "" : new String(responseBody);
        new StringBuilder("onFailure: ").append(responseString);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = new String(responseBody);
        JSONResult<OrderInfo> stored = null;
        try {
        	// OrderInfoTypeToken supplies the generic type so that Gson fills data as an
        	// OrderInfo.
        	Type responseType  = new OrderInfoTypeToken(this).getType();
        	stored = new Gson().fromJson(responseString, responseType);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // stored stays null when parsing throws, so a parse error falls through like a non-zero
        // code: the screen stays open and shows nothing.
        if (stored != null && stored.code == 0) {
        	this.clickListener.activity.cartAdapter.notifyDataSetChanged();
        	OrderInfo data = stored.data;
        	
            // Example: a user with 5 cart items who submits 2 goods is left with 3.
            User.getCurrentUser().setCart_items(User.getCurrentUser().getCart_items() - this.clickListener.activity.goods.length);
            Intent intent = new Intent();
            // Receivers registered with LocalBroadcastManager for this action are told that the
            // cart changed; the broadcast stays inside the app.
            intent.setAction("cn.cysavik.shopcart.UPDATE");
            LocalBroadcastManager.getInstance(this.clickListener.activity).sendBroadcast(intent);
            this.clickListener.activity.intent = new Intent();
            this.clickListener.activity.intent.putExtra("order_id", data.getOrder_id());
            // -1 is Activity.RESULT_OK, and the caller gets the new order_id in the result intent.
            this.clickListener.activity.setResult(-1, this.clickListener.activity.intent);
            this.clickListener.activity.finish();
        }
    }
}
