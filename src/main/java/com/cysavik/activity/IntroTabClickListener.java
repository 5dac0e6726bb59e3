/*
 * Switches a buy row to its intro tab on click. It sets selectedTab to 0 and shows
 * goodsInfo.buy_intro in the shared content text. Only the intro label turns green and only the
 * intro icon takes its _g drawable. The tab indexes match the other listeners: 0 is intro, 1 is
 * flow and 2 is return.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

final class IntroTabClickListener
        implements View.OnClickListener {
    IntroTabClickListener(GoodsDetailAdapter goodsdetailadapter,
                          BuyViewHolder buyviewholder) {
        adapter = goodsdetailadapter;
        holder = buyviewholder;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedTab = 0;
        holder.buyText.setText(adapter.goodsInfo.buy_intro);
        // The flow and return tabs are reset as well, since either of them may have been
        // highlighted before this click.
        holder.introText.setTextColor(ContextCompat.getColor(adapter.activity,
                com.dailyshisk.activity.R.color.green));
        holder.flowText.setTextColor(ContextCompat.getColor(adapter.activity,
                com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
        holder.backText.setTextColor(ContextCompat.getColor(adapter.activity,
                com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
        holder.introImage.setImageResource(com.dailyshisk.activity.R.drawable.purchase_des1_g);
        holder.flowImage.setImageResource(com.dailyshisk.activity.R.drawable.purchase_des2);
        holder.backImage.setImageResource(com.dailyshisk.activity.R.drawable.purchase_des3);
    }

    final GoodsDetailAdapter adapter;
    final BuyViewHolder      holder;
}
