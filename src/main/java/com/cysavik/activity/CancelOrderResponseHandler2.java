/*
 * Handles the order cancellation reply. When the body parses with code 0, it sends a local
 * broadcast so other screens can update, then reloads the order details; parse errors and network
 * failures leave the screen unchanged.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class CancelOrderResponseHandler2 extends AsyncHttpResponseHandler {
	final CancelOrderClickListener3 clickListener;
	
	CancelOrderResponseHandler2(CancelOrderClickListener3 ccl) {
		clickListener = ccl;
	}

	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String resultString = new String(arg2);
		JSONResult result;
		try {
			Type type = new CancelOrderResultType(this).getType();
			result = new Gson().fromJson(resultString, type);
		} catch (JsonParseException e) {
			e.printStackTrace();
			result = null;
		}

		// Only code 0 counts as success; a null result from a failed parse skips both the
		// broadcast and the reload.
		if (result != null && result.code == 0) {
			Intent intent = new Intent();
			// LocalBroadcastManager delivers this action only to receivers registered inside the
			// same app process.
			intent.setAction("cn.cysavik.order.UPDATE");
			LocalBroadcastManager.getInstance(clickListener.orderInfoActivity).sendBroadcast(intent);
			clickListener.orderInfoActivity.loadDetail();
		}
	}

	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		
	}
}
