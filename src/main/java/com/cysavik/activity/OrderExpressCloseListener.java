/*
 * Back action for the tracking screen: it drops requests started with this activity as context, so
 * no reply arrives after the screen closes, and then finishes the activity.
 */
package com.cysavik.activity;

import android.view.View;

import cn.zalnera.HttpClientHolder;

final class OrderExpressCloseListener implements View.OnClickListener {
	final OrderExpressActivity activity;

	OrderExpressCloseListener(OrderExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HttpClientHolder.getAsyncClient().cancelRequests(activity, true);
		this.activity.finish();
	}
}
