/*
 * Caches the five size text views and the divider of a size row. It sets up the five-section item
 * layout so that only the size container is visible. It also removes the divider's margins, so in
 * size rows the separator has no inset on any side.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SizeViewHolder {
    SizeViewHolder(GoodsDetailAdapter goodsdetailadapter, View view) {
        adapter = goodsdetailadapter;
        sizeText1 = (TextView) view.findViewById(com.dailyshisk.activity.R.id.SizeRL_tv1);
        sizeText2 = (TextView) view.findViewById(com.dailyshisk.activity.R.id.SizeRL_tv2);
        sizeText3 = (TextView) view.findViewById(com.dailyshisk.activity.R.id.SizeRL_tv3);
        sizeText4 = (TextView) view.findViewById(com.dailyshisk.activity.R.id.SizeRL_tv4);
        sizeText5 = (TextView) view.findViewById(com.dailyshisk.activity.R.id.SizeRL_tv5);
        divider = (TextView) view.findViewById(com.dailyshisk.activity.R.id.RL_divide);
        // The cast requires the divider's parent to be a LinearLayout. With another parent type,
        // getLayoutParams returns a different class and this line throws ClassCastException.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) divider.getLayoutParams();
        layoutparams.setMargins(0, 0, 0, 0);
        // Passing the edited params back through setLayoutParams makes the view request a new
        // layout. Changing the margins on the params object alone would not trigger one.
        divider.setLayoutParams(layoutparams);
        nameLayout = (LinearLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsNameRL);
        sizeLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsSizeRL);
        detailLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsDetailRL);
        brandLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsBrandRL);
        buyLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsBuyRL);
        // As in the other holders, all five containers are set explicitly, leaving only the size
        // section on screen.
        nameLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
        brandLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
    }

    final GoodsDetailAdapter adapter;
    LinearLayout             nameLayout;
    RelativeLayout           sizeLayout;
    RelativeLayout           detailLayout;
    RelativeLayout           brandLayout;
    RelativeLayout           buyLayout;
    TextView                 sizeText1;
    TextView                 sizeText2;
    TextView                 sizeText3;
    TextView                 sizeText4;
    TextView                 sizeText5;
    TextView                 divider;
}
