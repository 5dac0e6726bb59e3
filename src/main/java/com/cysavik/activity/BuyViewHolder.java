/*
 * Caches the views of the buy row. The row has three tabs (intro, flow and return), each with a
 * label and an icon, plus one text view that shows the selected tab's content. The constructor
 * shows only the buy section of the five-section layout and hides the row divider. The tab click
 * listeners hold this holder and rewrite buyText and the tab labels and icons through its fields.
 * Selecting the return tab, for example, sets buyText to buy_return, turns backText green and
 * gives backImage its _g drawable.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BuyViewHolder {
    /**
     * Every looked-up id must exist in the view, because the divider and the five containers are
     * used right away. A missing one yields null from findViewById and then a
     * NullPointerException.
     */
    BuyViewHolder(GoodsDetailAdapter goodsdetailadapter, View view) {
        adapter = goodsdetailadapter;
        introText = (TextView) view.findViewById(com.dailyshisk.activity.R.id.Intro_tv);
        buyText = (TextView) view.findViewById(com.dailyshisk.activity.R.id.BuyRL_tv);
        flowText = (TextView) view.findViewById(com.dailyshisk.activity.R.id.Flow_tv);
        backText = (TextView) view.findViewById(com.dailyshisk.activity.R.id.Back_tv);
        divider = (TextView) view.findViewById(com.dailyshisk.activity.R.id.RL_divide);
        // Unlike the brand, detail and size holders, this one hides the divider, so the buy
        // section has no separator line.
        divider.setVisibility(View.GONE);
        introLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.Intro_RL);
        flowLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.Flow_RL);
        backLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.Back_RL);
        introImage = (ImageView) view.findViewById(com.dailyshisk.activity.R.id.Intro_iv);
        flowImage = (ImageView) view.findViewById(com.dailyshisk.activity.R.id.Flow_iv);
        backImage = (ImageView) view.findViewById(com.dailyshisk.activity.R.id.Back_iv);
        nameLayout = (LinearLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsNameRL);
        sizeLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsSizeRL);
        detailLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsDetailRL);
        brandLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsBrandRL);
        // The buy container is made the only visible section, so the same item layout can serve as
        // a buy row.
        buyLayout = (RelativeLayout) view.findViewById(com.dailyshisk.activity.R.id.GoodsBuyRL);
        nameLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
        brandLayout.setVisibility(View.GONE);
        buyLayout.setVisibility(View.VISIBLE);
    }

    final GoodsDetailAdapter adapter;
    RelativeLayout           introLayout;
    RelativeLayout           flowLayout;
    RelativeLayout           backLayout;
    LinearLayout             nameLayout;
    RelativeLayout           sizeLayout;
    RelativeLayout           detailLayout;
    RelativeLayout           brandLayout;
    RelativeLayout           buyLayout;
    ImageView                introImage;
    ImageView                flowImage;
    ImageView                backImage;
    TextView                 introText;
    TextView                 buyText;
    TextView                 flowText;
    TextView                 backText;
    TextView                 divider;
}
