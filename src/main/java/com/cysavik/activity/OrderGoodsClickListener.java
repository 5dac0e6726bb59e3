/*
 * Opens OrderGoodsActivity with the activity's goods under the "ordergoods" extra, so the next
 * screen lists the whole order rather than the three previewed thumbnails.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

final class OrderGoodsClickListener implements View.OnClickListener {

	final SubmitOrderAdapter adapter;

	OrderGoodsClickListener(SubmitOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The intent is stored in the activity's shared field, replaced on each click.
		adapter.activity.intent = new Intent(adapter.activity, OrderGoodsActivity.class);
		adapter.activity.intent.putExtra("ordergoods", adapter.activity.goods);
		adapter.activity.startActivity(adapter.activity.intent);
	}
}
