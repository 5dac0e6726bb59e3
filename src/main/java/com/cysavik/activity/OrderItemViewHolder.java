/*
 * Holds the views of one order row: the nested goods list and the cancel, service and logistics
 * buttons.
 */
package com.cysavik.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class OrderItemViewHolder {
	final OrderListAdapter adapter;
	ListView listView;
	TextView cancelButton;
	TextView serviceButton;
	TextView logisticsButton;

	public OrderItemViewHolder(OrderListAdapter orderListAdapter, View convertView) {
		this.adapter = orderListAdapter;
		this.listView = (ListView) convertView.findViewById(R.id.myorder_item_listview);
		// The empty footer is added here, before any adapter is set. It makes ListView wrap later
		// adapters in HeaderViewListAdapter, which OrderListAdapter unwraps to reach its
		// ShopCartAdapter.
		View hackView = new ViewStub(this.adapter.activity);
		listView.addFooterView(hackView);
		this.cancelButton = (TextView) convertView.findViewById(R.id.myorder_text1);
		this.serviceButton = (TextView) convertView.findViewById(R.id.myorder_text2);
		this.logisticsButton = (TextView) convertView.findViewById(R.id.myorder_text3);
	}

}
