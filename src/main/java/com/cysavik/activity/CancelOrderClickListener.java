/*
 * Sends the cancel request for one order row with the chosen reason, after closing the reason
 * popup. The row position and reason are fixed when the listener is built.
 * CancelOrderResponseHandler reads the position back to update that row once the server agrees.
 */
package com.cysavik.activity;

import android.view.View;

import com.loopj.android.http.RequestParams;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

final class CancelOrderClickListener implements View.OnClickListener {
	final MyOrderActivity activity;
	String reason = "";
	int position = 0;

	public CancelOrderClickListener(MyOrderActivity activity, String reason, int i) {
		this.activity = activity;
		this.reason = reason;
		position = i;
	}

	@Override
	public final void onClick(View view) {

		if (this.activity.cancelPopup != null && this.activity.cancelPopup.isShowing()) {
			this.activity.cancelPopup.dismiss();
		}
		// params is a shared activity field and is replaced on each click, so values from an
		// earlier request don't carry over.
		this.activity.params = new RequestParams();
		this.activity.params.put("order_id", this.activity.orders.get(position).getOrder_id());
		this.activity.params.put("reason", reason);
		// Passing the activity as context ties the request to it, so cancelRequests on that
		// activity can drop it.
		HttpClientHolder.getAsyncClient().post(this.activity, ApiUrls.getApiUrl("sale_order_cancel"),
				this.activity.params, new CancelOrderResponseHandler(this));

	}

}
