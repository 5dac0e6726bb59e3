/*
 * Prepares one inflated row for its fourth layout variant. The constructor finds the four sibling
 * section containers, shows submit_order_item4 and hides the other three and the
 * submit_order_divide view. It then caches the fourth section's text, image and separator views in
 * package-level fields, where the owning SubmitOrderAdapter's code can fill them.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class ItemFourHolder {
    final SubmitOrderAdapter adapter;
    TextView item4Text1;
    ImageView item4Image;
    TextView item4Text2;
    View item4View2;
    private TextView submitOrderDivide;
    private LinearLayout item1Layout;
    private LinearLayout item3Layout;
    private LinearLayout item4Layout;
    private RelativeLayout item2Layout;
    public ItemFourHolder(SubmitOrderAdapter mAdapter, final View view){
        adapter=mAdapter;
        // All four section ids must exist in the given view, or findViewById leaves a null here
        // and the setVisibility calls below throw NullPointerException.
        item1Layout=(LinearLayout) view.findViewById(R.id.submit_order_item1);
        item3Layout=(LinearLayout) view.findViewById(R.id.submit_order_item3);
        item4Layout=(LinearLayout) view.findViewById(R.id.submit_order_item4);
        item2Layout=(RelativeLayout) view.findViewById(R.id.submit_order_item2);
        item1Layout.setVisibility(View.GONE);
        item2Layout.setVisibility(View.GONE);
        item3Layout.setVisibility(View.GONE);
        item4Layout.setVisibility(View.VISIBLE);
        item4Text1=(TextView) view.findViewById(R.id.item4_text1);
        item4Image=(ImageView) view.findViewById(R.id.item4_iv1);
        item4Text2=(TextView) view.findViewById(R.id.item4_text2);
        item4View2=view.findViewById(R.id.item4_view2);
        submitOrderDivide=(TextView) view.findViewById(R.id.submit_order_divide);
        submitOrderDivide.setVisibility(View.GONE);
    }

}
