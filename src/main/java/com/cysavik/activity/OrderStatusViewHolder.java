/*
 * Holds the first list row of the order detail adapter, which shows the coloured order status line
 * and the order number. The constructor shows only the first section of the shared row layout and
 * finds its two text views. getView fills those text views on both fresh and recycled views.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class OrderStatusViewHolder {

    final OrderCancelHelper adapter;

    private RelativeLayout orderInfoItem1Layout;
    TextView statusText;
    TextView orderNoText;
    private LinearLayout orderInfoItem2Layout;
    private LinearLayout orderInfoItem3Layout;
    private LinearLayout orderInfoItem4Layout;
    private LinearLayout orderInfoItem5Layout;

    public OrderStatusViewHolder(OrderCancelHelper adapter, View view) {
        this.adapter = adapter;
        this.orderInfoItem1Layout = (RelativeLayout) view
                .findViewById(R.id.order_info_item1);
        this.orderInfoItem2Layout = (LinearLayout) view
                .findViewById(R.id.order_info_item2);
        this.orderInfoItem3Layout = (LinearLayout) view
                .findViewById(R.id.order_info_item3);
        this.orderInfoItem4Layout = (LinearLayout) view
                .findViewById(R.id.order_info_item4);
        this.orderInfoItem5Layout = (LinearLayout) view
                .findViewById(R.id.order_info_item5);
        // Only section one stays visible. The holder is built once for each inflated view of type
        // 0 and recovered from the view tag afterwards, so this setting persists across rebinds.
        this.orderInfoItem1Layout.setVisibility(View.VISIBLE);
        this.orderInfoItem2Layout.setVisibility(View.GONE);
        this.orderInfoItem3Layout.setVisibility(View.GONE);
        this.orderInfoItem4Layout.setVisibility(View.GONE);
        this.orderInfoItem5Layout.setVisibility(View.GONE);
        this.statusText = (TextView) view
                .findViewById(R.id.order_info_item1_text1);
        this.orderNoText = (TextView) view
                .findViewById(R.id.order_info_item1_text2);

    }
}
