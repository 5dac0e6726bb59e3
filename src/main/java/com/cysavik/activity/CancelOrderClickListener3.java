/*
 * Click handler for one cancellation reason in OrderInfoActivity. It closes the reason popup, then
 * posts order_id and the chosen reason to the sale_order_cancel endpoint, and
 * CancelOrderResponseHandler2 handles the reply.
 */
package com.cysavik.activity;

import android.view.View;

import com.loopj.android.http.RequestParams;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

final class CancelOrderClickListener3 implements View.OnClickListener {
	final OrderInfoActivity orderInfoActivity;
	String reason = "";
	
	public CancelOrderClickListener3(OrderInfoActivity a, String s) {
		orderInfoActivity = a;
		reason = s;
	}

	public final void onClick(View view) {
		if (orderInfoActivity.popupWindow != null && orderInfoActivity.popupWindow.isShowing()) {
			orderInfoActivity.popupWindow.dismiss();
		}
		
		// The params object is stored on the activity and replaces the previous request's
		// parameters.
		orderInfoActivity.params = new RequestParams();
		orderInfoActivity.params.put("order_id", orderInfoActivity.orderId);
		orderInfoActivity.params.put("reason", reason);
		HttpClientHolder.getAsyncClient().post(orderInfoActivity, ApiUrls.getApiUrl("sale_order_cancel"),
				orderInfoActivity.params, new CancelOrderResponseHandler2(this));
	}
}
