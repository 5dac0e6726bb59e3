/*
 * Applies the server's answer to a cancel request. On code 0 the order at the listener's position
 * is marked FINISHED_CANCELED in memory and the list is redrawn. The redraw makes OrderListAdapter
 * hide that row's cancel and logistics buttons, and nothing is reloaded from the server.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class CancelOrderResponseHandler extends AsyncHttpResponseHandler {
	final CancelOrderClickListener owner;

	CancelOrderResponseHandler(CancelOrderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		JSONResult result = JSONCommonResult.fromJsonString(new String(responseBody));
		if (result != null && result.code == 0) {
			this.owner.activity.orders.get(this.owner.position).setOrder_status("FINISHED_CANCELED");
			this.owner.activity.adapter.notifyDataSetChanged();
		}

	}

}
