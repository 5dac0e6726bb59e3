/*
 * Opens the detail screen for an order when any goods row inside it is tapped. The outer position
 * fixed at construction picks the order. The tapped row's own position and id are ignored, so
 * every goods row leads to the same order.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderListAdapter adapter;
	final int position;

	OrderItemClickListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
		Intent intent = new Intent(this.adapter.activity, OrderInfoActivity.class);
		intent.putExtra("order_id", this.adapter.activity.orders.get(this.position).getOrder_id());
		intent.putExtra("simple", 0);
		this.adapter.activity.startActivity(intent);
	}

}
