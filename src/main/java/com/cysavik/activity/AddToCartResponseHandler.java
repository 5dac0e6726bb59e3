/*
 * Receives the add-to-cart reply. The body is logged and parsed with Gson into a JSONResult, and a
 * code of 0 counts as success. On success it raises the current user's cart count by one and sends
 * a local broadcast with the cart update action. It then closes the activity it reaches through
 * the listener chain. A network failure or any other code is only logged.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.cysavik.model.JSONResult;
import com.cysavik.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalnera.base.util.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class AddToCartResponseHandler extends AsyncHttpResponseHandler {
	
	final AddToCartClickListener2 activity;
	
	AddToCartResponseHandler(AddToCartClickListener2 instance) {
		this.activity = instance;
	}
	
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.i(JoinShopCartActivity.TAG, "__onFailure: ");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.i(JoinShopCartActivity.TAG, "shopcartAdd_onSuccess: " + new String(responseBody));
        JSONResult result;
        Type JSONResultType = new JSONResultTypeToken(this).getType();
        try {
            result = new Gson().fromJson(new String(responseBody), JSONResultType);
        } catch (JsonParseException e) {
            e.printStackTrace();
            // A malformed body leaves result null, so it falls through like a non-zero code and
            // nothing but the log happens.
            result = null;
        }
        if (result != null && result.code == 0) {
            ToastUtils.show(activity.activity.activity, "添加成功！");
            // The count is raised locally by one rather than re-read from the server; for example,
            // 2 becomes 3.
            User.getCurrentUser().setCart_items(User.getCurrentUser().getCart_items() + 1);
            //LocalBroadcast发出广播
            Intent intent = new Intent();
            intent.setAction("cn.cysavik.shopcart.UPDATE");
            LocalBroadcastManager.getInstance(activity.activity.activity).sendBroadcast(intent);

            activity.activity.activity.finish();
        }
    }
}
