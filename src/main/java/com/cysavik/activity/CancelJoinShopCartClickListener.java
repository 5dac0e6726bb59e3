/*
 * Closes the add-to-cart screen on cancel, after cancelling the shared async client's requests
 * tied to that activity; true allows running requests to be interrupted.
 */
package com.cysavik.activity;

import android.view.View;

import cn.zalnera.HttpClientHolder;

final class CancelJoinShopCartClickListener implements View.OnClickListener {
	
	final JoinShopCartActivity activity;
	
	CancelJoinShopCartClickListener(JoinShopCartActivity instance) {
		this.activity = instance;
	}
	
    @Override
    public final void onClick(View v) {
        HttpClientHolder.getAsyncClient().cancelRequests(activity, true);
        activity.finish();
    }
}
