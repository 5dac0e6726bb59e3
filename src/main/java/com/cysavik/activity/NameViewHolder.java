/*
 * Caches the title, subtitle and image of a name row. It sets up the five-section item layout so
 * that only the name container, a LinearLayout unlike the other four, stays visible. Unlike the
 * other holders, it looks up no divider.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class NameViewHolder {
    /**
     * The view must hold all five section ids. A missing one gives null from findViewById and a
     * NullPointerException at the visibility calls below.
     */
    NameViewHolder(GoodsDetailAdapter goodsdetailadapter, View view) {
        adapter = goodsdetailadapter;
        titleText = (TextView) view.findViewById(com.dailyshisk.activity.R.id.NameRL_tv1);
        subtitleText = (TextView) view.findViewById(com.dailyshisk.activity.R.id.NameRL_tv2);
        image = (ImageView) view.findViewById(com.dailyshisk.activity.R.id.NameRL_iv);
        nameLayout = (LinearLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsNameRL);
        sizeLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsSizeRL);
        detailLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsDetailRL);
        brandLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsBrandRL);
        buyLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsBuyRL);
        // The name section is made visible and the others hidden, so the same item layout serves
        // as a name row.
        nameLayout.setVisibility(View.VISIBLE);
        sizeLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
        brandLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.GONE);
    }

    final GoodsDetailAdapter adapter;
    TextView                 subtitleText;
    TextView                 titleText;
    ImageView                image;
    LinearLayout             nameLayout;
    RelativeLayout           sizeLayout;
    RelativeLayout           detailLayout;
    RelativeLayout           brandLayout;
    RelativeLayout           buyLayout;
}
