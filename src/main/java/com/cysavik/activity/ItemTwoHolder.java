/*
 * Prepares one inflated row for its second layout variant, showing submit_order_item2 and hiding
 * the other three sections. It keeps that section's three text views and the submit_order_divide
 * view, whose visibility is left as found.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class ItemTwoHolder {
    final SubmitOrderAdapter adapter;
    private LinearLayout item1Layout;
    private LinearLayout item3Layout;
    private LinearLayout item4Layout;
    RelativeLayout item2Container;
    TextView item2Text1;
    TextView item2Text2;
    TextView item2Text3;
    TextView submitOrderDivide;
    public ItemTwoHolder(SubmitOrderAdapter mAdapter, final View view){
        adapter=mAdapter;
        item1Layout=(LinearLayout) view.findViewById(R.id.submit_order_item1);
        item3Layout=(LinearLayout) view.findViewById(R.id.submit_order_item3);
        item4Layout=(LinearLayout) view.findViewById(R.id.submit_order_item4);
        // The second section container is itself kept as item2Container, so holder code can toggle
        // or style the whole section through it.
        item2Container=(RelativeLayout) view.findViewById(R.id.submit_order_item2);
        item1Layout.setVisibility(View.GONE);
        item2Container.setVisibility(View.VISIBLE);
        item3Layout.setVisibility(View.GONE);
        item4Layout.setVisibility(View.GONE);
        item2Text1=(TextView) view.findViewById(R.id.item2_text1);
        item2Text2=(TextView) view.findViewById(R.id.item2_text2);
        item2Text3=(TextView) view.findViewById(R.id.item2_text3);
        submitOrderDivide=(TextView) view.findViewById(R.id.submit_order_divide);

    }
}
