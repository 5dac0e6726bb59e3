/*
 * View holder for an order info row that uses the fourth layout section. The constructor looks up
 * all five section containers in the row view, hides every one except item4Layout, and caches
 * item4's three text views and two plain views for later binding. The other sections' references
 * stay private and serve only for hiding.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class OrderInfoItem4Holder {
	private RelativeLayout item1Layout;
	private LinearLayout item2Layout;
	private LinearLayout item3Layout;
	LinearLayout item4Layout;
	private LinearLayout item5Layout;
	
	TextView item4Text1;
	TextView item4Text2;
	TextView item4Text3;

	View item4View1;
	View item4View2;
	
	final OrderCancelHelper adapter;

	public OrderInfoItem4Holder(OrderCancelHelper adapter, View rd) {
		this.adapter = adapter;

		item1Layout = (RelativeLayout) rd.findViewById(R.id.order_info_item1);
		item2Layout = (LinearLayout) rd.findViewById(R.id.order_info_item2);
		item3Layout = (LinearLayout) rd.findViewById(R.id.order_info_item3);
		item4Layout = (LinearLayout) rd.findViewById(R.id.order_info_item4);
		item5Layout = (LinearLayout) rd.findViewById(R.id.order_info_item5);
		
		// The row layout holds all five sections, so each holder type must leave exactly one
		// visible and hide the rest. If any section id is missing from rd, these calls throw
		// during construction.
		item1Layout.setVisibility(View.GONE);
		item2Layout.setVisibility(View.GONE);
		item3Layout.setVisibility(View.GONE);
		item4Layout.setVisibility(View.VISIBLE);
		item5Layout.setVisibility(View.GONE);
		
		item4Text1 = (TextView)rd.findViewById(R.id.order_info_item4_text1);
		item4Text2 = (TextView)rd.findViewById(R.id.order_info_item4_text2);
		item4Text3 = (TextView)rd.findViewById(R.id.order_info_item4_text3);
		
		item4View1 = (View)rd.findViewById(R.id.order_info_item4_view1);
		item4View2 = (View)rd.findViewById(R.id.order_info_item4_view2);
	}
}
