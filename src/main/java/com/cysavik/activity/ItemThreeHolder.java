/*
 * Prepares one inflated row for its third layout variant. The constructor shows
 * submit_order_item3, hides the other three sibling sections, and caches that section's three text
 * views, three cover image views and the item3_L container in package-level fields. The
 * submit_order_divide view is neither looked up nor changed here.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class ItemThreeHolder {
    final SubmitOrderAdapter adapter;
    TextView item3Text1;
    TextView item3Text3;
    TextView item3Text4;
    ImageView coverImage1;
    ImageView coverImage2;
    ImageView coverImage3;
    LinearLayout item3Container;

    private LinearLayout item1Layout;
    private LinearLayout item3Layout;
    private LinearLayout item4Layout;
    private RelativeLayout item2Layout;
    public ItemThreeHolder(SubmitOrderAdapter mAdapter, final View view){
        adapter=mAdapter;
        // Each of the four section ids has to resolve in the given view, or the visibility calls
        // that follow throw NullPointerException.
        item1Layout=(LinearLayout) view.findViewById(R.id.submit_order_item1);
        item3Layout=(LinearLayout) view.findViewById(R.id.submit_order_item3);
        item4Layout=(LinearLayout) view.findViewById(R.id.submit_order_item4);
        item2Layout=(RelativeLayout) view.findViewById(R.id.submit_order_item2);
        item1Layout.setVisibility(View.GONE);
        item2Layout.setVisibility(View.GONE);
        item3Layout.setVisibility(View.VISIBLE);
        item4Layout.setVisibility(View.GONE);
        item3Text1=(TextView) view.findViewById(R.id.item3_text1);
        item3Text3=(TextView) view.findViewById(R.id.item3_text3);
        item3Text4=(TextView) view.findViewById(R.id.item3_text4);
        coverImage1=(ImageView) view.findViewById(R.id.coverImageView1);
        coverImage2=(ImageView) view.findViewById(R.id.coverImageView2);
        coverImage3=(ImageView) view.findViewById(R.id.coverImageView3);
        item3Container=(LinearLayout) view.findViewById(R.id.item3_L);

    }
}
