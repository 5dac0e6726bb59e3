/*
 * Holds the third list row of the order detail adapter, which embeds a ListView of the order's
 * goods. The constructor hides every section of the shared row layout except the third. It keeps
 * the nested list so that getView can attach a ShopCartAdapter and a click listener to it.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dailyshisk.activity.R;

public final class GoodsListViewHolder {

    final OrderCancelHelper adapter;

    private RelativeLayout orderInfoItem1Layout;
    private LinearLayout orderInfoItem2Layout;
    private LinearLayout orderInfoItem3Layout;
    ListView goodsList;
    private LinearLayout orderInfoItem4Layout;
    private LinearLayout orderInfoItem5Layout;

    public GoodsListViewHolder(OrderCancelHelper adapter, View view) {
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
        // Section visibility is fixed here only once, because OrderCancelHelper builds this holder
        // only for view type 2 and later reuses it from the view tag for the same type.
        this.orderInfoItem1Layout.setVisibility(View.GONE);
        this.orderInfoItem2Layout.setVisibility(View.GONE);
        this.orderInfoItem3Layout.setVisibility(View.VISIBLE);
        this.orderInfoItem4Layout.setVisibility(View.GONE);
        this.orderInfoItem5Layout.setVisibility(View.GONE);
        this.goodsList = (ListView) view
                .findViewById(R.id.order_info_item3_listview);

    }
}
