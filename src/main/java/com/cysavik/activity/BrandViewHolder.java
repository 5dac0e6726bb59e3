/*
 * Caches the views of a brand row and sets up the five-section item layout so that only the brand
 * container stays visible. The constructor takes the owning GoodsDetailAdapter and the row's view.
 * It looks up the brand texts, image, divider and all five section containers once and stores
 * them. Later code can then reach them through these fields without repeated lookups.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BrandViewHolder {
    /**
     * The passed view must contain every looked-up id, including all five section containers.
     * findViewById returns null for a missing id, and the setVisibility calls below would then
     * throw NullPointerException.
     */
    BrandViewHolder(GoodsDetailAdapter goodsdetailadapter, View view) {
        adapter = goodsdetailadapter;
        brandText1 = (TextView) view.findViewById(com.dailyshisk.activity.R.id.BrandRL_tv1);
        brandText2 = (TextView) view.findViewById(com.dailyshisk.activity.R.id.BrandRL_tv2);
        brandText3 = (TextView) view.findViewById(com.dailyshisk.activity.R.id.BrandRL_tv3);
        divider = (TextView) view.findViewById(com.dailyshisk.activity.R.id.RL_divide);
        brandImage = (ImageView) view.findViewById(com.dailyshisk.activity.R.id.BrandRL_iv1);
        brandRelative = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.BrandRL_RL);
        nameLayout = (LinearLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsNameRL);
        sizeLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsSizeRL);
        detailLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsDetailRL);
        brandLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsBrandRL);
        buyLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsBuyRL);
        // All five containers are set explicitly rather than left at their layout defaults. This
        // way the row shows only the brand section, whatever visibility the inflated layout
        // declares.
        nameLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
        brandLayout.setVisibility(View.VISIBLE);
        buyLayout.setVisibility(View.GONE);
    }

    final GoodsDetailAdapter adapter;
    RelativeLayout           brandRelative;
    LinearLayout             nameLayout;
    RelativeLayout           sizeLayout;
    RelativeLayout           detailLayout;
    RelativeLayout           brandLayout;
    RelativeLayout           buyLayout;
    TextView                 brandText1;
    TextView                 brandText2;
    TextView                 brandText3;
    TextView                 divider;
    ImageView                brandImage;
}
