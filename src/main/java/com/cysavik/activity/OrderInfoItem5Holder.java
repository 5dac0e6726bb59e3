/*
 * View holder for an order info row that uses the fifth layout section. The constructor finds the
 * five section containers in the row view, makes only item5Layout visible, and caches its five
 * text views, two image views and one plain view for whoever binds the row. It follows the same
 * pattern as OrderInfoItem4Holder, but for section five.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class OrderInfoItem5Holder {
	private RelativeLayout item1Layout;
	private LinearLayout item2Layout;
	private LinearLayout item3Layout;
	private LinearLayout item4Layout;
	LinearLayout item5Layout;
	
	TextView item5Text1;
	TextView item5Text2;
	TextView item5Text3;
	TextView item5Text4;
	TextView item5Text5;
	
	ImageView item5Image1;
	ImageView item5Image2;
	
	View item5View1;
	
	final OrderCancelHelper adapter;

	public OrderInfoItem5Holder(OrderCancelHelper adapter, View rd) {
		this.adapter = adapter;

		item1Layout = (RelativeLayout) rd.findViewById(R.id.order_info_item1);
		item2Layout = (LinearLayout) rd.findViewById(R.id.order_info_item2);
		item3Layout = (LinearLayout) rd.findViewById(R.id.order_info_item3);
		item4Layout = (LinearLayout) rd.findViewById(R.id.order_info_item4);
		item5Layout = (LinearLayout) rd.findViewById(R.id.order_info_item5);
		
		// The same row layout serves the holders for the other sections, so this holder hides
		// those four and shows its own.
		item1Layout.setVisibility(View.GONE);
		item2Layout.setVisibility(View.GONE);
		item3Layout.setVisibility(View.GONE);
		item4Layout.setVisibility(View.GONE);
		item5Layout.setVisibility(View.VISIBLE);
		
		// These lookups run against rd, so the ids must belong to the inflated row; an id that is
		// not found leaves its field null.
		item5Text1 = (TextView)rd.findViewById(R.id.order_info_item5_text1);
		item5Text2 = (TextView)rd.findViewById(R.id.order_info_item5_text2);
		item5Text3 = (TextView)rd.findViewById(R.id.order_info_item5_text3);
		item5Text4 = (TextView)rd.findViewById(R.id.order_info_item5_text4);
		item5Text5 = (TextView)rd.findViewById(R.id.order_info_item5_text5);
		item5Image1 = (ImageView)rd.findViewById(R.id.order_info_item5_iv1);
		item5Image2 = (ImageView)rd.findViewById(R.id.order_info_item5_iv2);
		item5View1 = (View)rd.findViewById(R.id.order_info_item5_view1);
	}
}
