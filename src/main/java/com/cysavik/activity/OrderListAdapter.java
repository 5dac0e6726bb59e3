/*
 * Builds the rows of the order list from activity.orders. Each row shows the action buttons its
 * order status allows and a nested list of the order's goods. Row buttons share the activity's
 * click listener and carry the row position as their tag, which MyOrderClickListener uses to find
 * the order. The nested list's adapter is rebuilt only when the row shows a different order
 * object; otherwise it is just notified.
 */
package com.cysavik.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.cysavik.adapter.ShopCartAdapter;
import com.dailyshisk.activity.R;

import cn.zalnera.AppHelper;

final class OrderListAdapter extends BaseAdapter {

	final MyOrderActivity activity;
	private Context context;
	private LayoutInflater inflater;

	public OrderListAdapter(MyOrderActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		// A null orders list counts as empty.
		return this.activity.orders == null ? 0 : this.activity.orders.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.orders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		OrderItemViewHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.activity_my_order_item, parent, false);
			holder = new OrderItemViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderItemViewHolder) convertView.getTag();
		}
		String order_status = this.activity.orders.get(position).getOrder_status();
		// Finished orders, cancelled or OK, hide both cancel and logistics. Waiting orders show
		// cancel only, and sent ones show both. The service button is shown for every status.
		if (order_status.equals("FINISHED_CANCELED")
				|| this.activity.orders.get(position).getOrder_status().equals("FINISHED_OK")) {
			holder.cancelButton.setVisibility(View.GONE);
			holder.logisticsButton.setVisibility(View.GONE);
		} else if (order_status.equals("WAIT_PAY")
				|| order_status.equals("WAIT_SEND")) {
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.logisticsButton.setVisibility(View.GONE);
			holder.cancelButton.setText("取消订单");
		} else if (order_status.equals("PART_SENDED")
				|| order_status.equals("SENDED")) {
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.cancelButton.setText("取消订单");
			holder.logisticsButton.setVisibility(View.VISIBLE);
			holder.logisticsButton.setText("查看物流");
		}

		// Tags and listeners are set on every bind, because a recycled row may have served another
		// position.
		holder.cancelButton.setTag(position);
		holder.cancelButton.setOnClickListener(this.activity.clickListener);
		holder.serviceButton.setText("咨询客服");
		holder.serviceButton.setTag(position);
		holder.serviceButton.setOnClickListener(this.activity.clickListener);
		holder.logisticsButton.setTag(position);
		holder.logisticsButton.setOnClickListener(this.activity.clickListener);
		// The tag records which order the inner list was built for. A recycled row rebuilds its
		// goods adapter only when the order changes; for example, a row reused from position 3
		// for position 7 gets the order at position 7 as its tag and a new adapter.
		if (holder.listView.getTag() != this.activity.orders.get(position)) {
			// The comparison is by reference, so a reloaded list with new order objects rebuilds
			// every row. In the unchanged case, the HeaderViewListAdapter created by the footer
			// view is unwrapped to notify the ShopCartAdapter inside it.
			holder.listView.setTag(this.activity.orders.get(position));
			// The new adapter is also kept in activity.shopCartAdapter, which therefore points at
			// the one built most recently.
			this.activity.shopCartAdapter = new ShopCartAdapter(this.activity,
					this.activity.orders.get(position).getItems(), 108,
					2, this.activity.orders.get(position).getOrder_status());

			holder.listView.setAdapter(this.activity.shopCartAdapter);
			// Called after setAdapter so it works on the new goods.
			AppHelper.setListViewHeightByItems(holder.listView);
		} else {

			((ShopCartAdapter) ((HeaderViewListAdapter) holder.listView.getAdapter()).getWrappedAdapter())
					.notifyDataSetChanged();
		}

		// Replaced on each bind so that a recycled row's goods open the order it now shows.
		holder.listView.setOnItemClickListener(new OrderItemClickListener(this, position));
		return convertView;
	}
}
