/*
 * Handles a click on the purchase-flow tab of a buy row. It stores 1 in the adapter's selectedTab
 * and puts goodsInfo.buy_flow into the shared content text. Only the flow label turns green and
 * only the flow icon uses its _g drawable. It performs the same steps as FlowTabClickListener, so
 * the two only stay alike if edited together.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

final class BuyFlowTabClickListener
        implements View.OnClickListener {
    BuyFlowTabClickListener(GoodsDetailAdapter goodsdetailadapter,
                            BuyViewHolder buyviewholder) {
        adapter = goodsdetailadapter;
        holder = buyviewholder;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedTab = 1;
        holder.buyText.setText(adapter.goodsInfo.buy_flow);
        // The intro and return tabs are reset on every click, so the previous highlight is cleared
        // whichever tab was selected before.
        holder.introText.setTextColor(ContextCompat.getColor(adapter.activity,
                com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
        holder.flowText.setTextColor(ContextCompat.getColor(adapter.activity,
                com.dailyshisk.activity.R.color.green));
        holder.backText.setTextColor(ContextCompat.getColor(adapter.activity,
                com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
        holder.introImage.setImageResource(com.dailyshisk.activity.R.drawable.purchase_des1);
        holder.flowImage.setImageResource(com.dailyshisk.activity.R.drawable.purchase_des2_g);
        holder.backImage.setImageResource(com.dailyshisk.activity.R.drawable.purchase_des3);
    }

    final GoodsDetailAdapter adapter;
    final BuyViewHolder      holder;
}
