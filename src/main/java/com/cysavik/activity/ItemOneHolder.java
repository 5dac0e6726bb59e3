/*
 * Prepares one inflated row for its first layout variant. The constructor shows
 * submit_order_item1, hides the other three sibling sections, and caches that section's
 * containers, images, title, subtitle, edit field and separator views in package-level fields.
 * Unlike the fourth variant, it leaves the submit_order_divide view alone, so that view keeps
 * whatever visibility it already has.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

public final class ItemOneHolder {
    final SubmitOrderAdapter adapter;
    RelativeLayout item1Container,item1SubContainer;
    ImageView item1Image1;
    TextView item1Title;
    ImageView item1Image2;
    private ImageView item1Image3;
    TextView item1Subtitle;
    ImageView item1Image4;
    EditText item1Edit;
    View item1View2;
    View item1View4;
    private LinearLayout item1Layout;
    private LinearLayout item3Layout;
    private LinearLayout item4Layout;
    private RelativeLayout item2Layout;
    public ItemOneHolder(SubmitOrderAdapter mAdapter, final View view){
        adapter=mAdapter;
        // Each holder constructor sets all four sections, so building a different holder on this
        // same view later would switch which section is visible. A missing section id throws
        // NullPointerException at the setVisibility calls below.
        item1Layout=(LinearLayout) view.findViewById(R.id.submit_order_item1);
        item3Layout=(LinearLayout) view.findViewById(R.id.submit_order_item3);
        item4Layout=(LinearLayout) view.findViewById(R.id.submit_order_item4);
        item2Layout=(RelativeLayout) view.findViewById(R.id.submit_order_item2);
        item1Layout.setVisibility(View.VISIBLE);
        item2Layout.setVisibility(View.GONE);
        item3Layout.setVisibility(View.GONE);
        item4Layout.setVisibility(View.GONE);
        item1Container=(RelativeLayout) view.findViewById(R.id.item1_rl1);
        item1SubContainer=(RelativeLayout) view.findViewById(R.id.item1_rl2);
        item1Image1=(ImageView) view.findViewById(R.id.item1_iv1);
        item1Title=(TextView) view.findViewById(R.id.item1_text1);
        item1Image2=(ImageView) view.findViewById(R.id.item1_iv2);
        item1Image3=(ImageView) view.findViewById(R.id.item1_iv3);
        item1Subtitle=(TextView) view.findViewById(R.id.item1_text2);
        item1Image4=(ImageView) view.findViewById(R.id.item1_iv4);
        item1Edit=(EditText) view.findViewById(R.id.item1_edit);
        item1View2=view.findViewById(R.id.item1_view2);
        item1View4=view.findViewById(R.id.item1_view4);
    }
}
