/*
 * Back action for the order detail screen: requests sent with this activity as context are
 * cancelled, then the activity finishes.
 */
package com.cysavik.activity;

import android.view.View;

import cn.zalnera.HttpClientHolder;

final class OrderInfoCloseListener implements View.OnClickListener {
	final OrderInfoActivity activity;

	OrderInfoCloseListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HttpClientHolder.getAsyncClient().cancelRequests(activity, true);
		this.activity.finish();
	}
}
