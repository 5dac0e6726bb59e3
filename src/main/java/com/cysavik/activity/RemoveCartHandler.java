/*
 * Handles the server's reply to a cart removal request. On a result with code 0 it removes the
 * selected items from the activity's list and subtracts their cost from the total. It then updates
 * the current user's cart count, broadcasts the change, and resets the adapter's selection before
 * redrawing.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cysavik.model.JSONResult;
import com.cysavik.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class RemoveCartHandler extends AsyncHttpResponseHandler {
	final RemoveConfirmListener parent;

	RemoveCartHandler(RemoveConfirmListener removeConfirmListener) {
		this.parent = removeConfirmListener;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String jsonString = new String(responseBody);
		Gson gson = new Gson();
		JSONResult jsonResult = null;
		// A parse error is printed and leaves jsonResult null, so nothing further happens for that
		// response.
		try {
			Type type = new JsonResultTypeToken2(this).getType();
			jsonResult = gson.fromJson(jsonString, type);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		if (jsonResult != null) {

			if (jsonResult.code == 0) {

				// drop the removed items locally and take them out of the total
				for (int i = parent.parent.activity.cartItems.size() - 1; i >= 0; i--) {
					// The outer loop walks the list from its end, so removing index i does not
					// shift positions still to be visited; the break lets each item match at most
					// one selected id.
					for (int j = 0; j < parent.parent.activity.selectedNames.size(); j++) {
						if (parent.parent.activity.selectedNames.get(j).equals(parent.parent.activity.cartItems
								.get(i).getItem_id())) {
							parent.parent.activity.totalMoney -= Double
									.parseDouble(parent.parent.activity.cartItems
											.get(i).getPrice())
									* Double.parseDouble(parent.parent.activity.cartItems
											.get(i).getNum());

							// Removing the matched id shrinks the list of ids left to match; ids
							// ["7","9"] against items 7 and 9 leave it empty.
							parent.parent.activity.cartItems.remove(i);
							parent.parent.activity.selectedNames.remove(j);

							parent.parent.activity.checkedMap.remove(i);
							break;
						}
					}
				}
				parent.parent.activity.totalMoneyText.setText(parent.parent.activity.priceFormat
						.format(parent.parent.activity.totalMoney) + "元");
				if(parent.parent.activity.cartItems == null){
					User.getCurrentUser().setCart_items(0);
				}else{
					User.getCurrentUser().setCart_items(parent.parent.activity.cartItems.size());
				}
				
				// Broadcasts cn.cysavik.shopcart.UPDATE within the app once the user's cart
				// count has changed.
				Intent intent = new Intent();
				intent.setAction("cn.cysavik.shopcart.UPDATE");
				LocalBroadcastManager.getInstance(parent.parent.activity).sendBroadcast(intent);
				// initSelection gives any position the map lacks an unchecked entry, which getView
				// needs before it unboxes each row's state.
				parent.parent.activity.client.initSelection();
				parent.parent.activity.client.notifyDataSetChanged();
			} else {
                new StringBuilder("onSuccess_error: ").append(jsonResult.code);
			}
		}
	}
}
