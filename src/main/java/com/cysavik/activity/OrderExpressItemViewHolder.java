/*
 * Caches the four child views of one tracking row, so OrderExpressAdapter looks them up once per
 * inflated row and reuses them through the view tag. dotView's layout params are later cast to
 * LinearLayout.LayoutParams, so its parent in the row layout must be a LinearLayout.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class OrderExpressItemViewHolder {
	final OrderExpressAdapter adapter;
	TextView dotView;
	TextView timeView;
	TextView contextView;
	View lineView;

	public OrderExpressItemViewHolder(OrderExpressAdapter orderExpressAdapter, View convertView) {
		this.adapter = orderExpressAdapter;
		this.dotView = (TextView) convertView.findViewById(R.id.order_express_item_dot);
		this.timeView = (TextView) convertView.findViewById(R.id.order_express_item_time);
		this.contextView = (TextView) convertView.findViewById(R.id.order_express_item_context);
		this.lineView = convertView.findViewById(R.id.order_express_item_view);
	}

}
