/*
 * Opens OrderGoodsActivity with the activity's goods passed under the "ordergoods" extra; the
 * adapter attaches it when the goods row is first inflated.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

final class OrderGoodsClickListenerTwo implements View.OnClickListener {

	final SubmitOrderAdapter adapter;

	OrderGoodsClickListenerTwo(SubmitOrderAdapter adapter) {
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
