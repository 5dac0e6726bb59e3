/*
 * Receives the cart list from the server and parses it through ShopCartTypeToken into a JSONResult
 * of ShopCart items. On code 0 it stores the items and installs a new ShopCartAdapter on the list
 * view.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.ShopCart;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class ShopCartLoadHandler extends AsyncHttpResponseHandler{
	final ShopCartActivity activity;

	ShopCartLoadHandler(ShopCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Failures are only printed.
		error.printStackTrace();

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String jsonString = new String(responseBody);
		activity.gson = new Gson();
		Type type = new ShopCartTypeToken(this).getType();
		JSONResult<List<ShopCart>> jsonResult = activity.gson
				.fromJson(jsonString, type);
		if (jsonResult != null && jsonResult.code == 0) {
			activity.cartItems = jsonResult.data;

			// A new adapter replaces the activity's checkedMap, so each successful load starts
			// with nothing selected.
			activity.client = new ShopCartAdapter(activity,
					activity);
			activity.listView.setAdapter(activity.client);

		} else {
            new StringBuilder("onSuccess_error: ").append(jsonResult.code);
		}

	}
}
