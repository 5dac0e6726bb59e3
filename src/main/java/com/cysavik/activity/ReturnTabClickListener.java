/*
 * Switches a buy row to its return tab on click. It sets selectedTab to 2 and shows
 * goodsInfo.buy_return in the shared content text. The return label turns green and the return
 * icon uses purchase_des3_g, while the intro and flow tabs revert. BuyReturnTabClickListener
 * performs the same steps, so the two only stay alike if edited together.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

final class ReturnTabClickListener
        implements View.OnClickListener {
    ReturnTabClickListener(GoodsDetailAdapter goodsdetailadapter,
                           BuyViewHolder buyviewholder) {
        adapter = goodsdetailadapter;
        holder = buyviewholder;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedTab = 2;
        holder.buyText.setText(adapter.goodsInfo.buy_return);
        // Each tab's color and icon is set here, not only the return tab's, so whichever tab was
        // highlighted before loses its green label and _g icon.
        holder.introText.setTextColor(ContextCompat.getColor(adapter.activity,
                com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
        holder.flowText.setTextColor(ContextCompat.getColor(adapter.activity,
                com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
        holder.backText.setTextColor(ContextCompat.getColor(adapter.activity,
                com.dailyshisk.activity.R.color.green));
        holder.introImage.setImageResource(com.dailyshisk.activity.R.drawable.purchase_des1);
        holder.flowImage.setImageResource(com.dailyshisk.activity.R.drawable.purchase_des2);
        holder.backImage.setImageResource(com.dailyshisk.activity.R.drawable.purchase_des3_g);
    }

    final GoodsDetailAdapter adapter;
    final BuyViewHolder      holder;
}
