/*
 * Handles a click on the return tab of a buy row. It stores 2 in the adapter's selectedTab and
 * shows goodsInfo.buy_return in the shared content text. The return label turns green and the
 * return icon takes purchase_des3_g. It performs the same steps as ReturnTabClickListener, so the
 * two only stay alike if edited together.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

final class BuyReturnTabClickListener
        implements View.OnClickListener {
    BuyReturnTabClickListener(GoodsDetailAdapter goodsdetailadapter,
                              BuyViewHolder buyviewholder) {
        adapter = goodsdetailadapter;
        holder = buyviewholder;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedTab = 2;
        holder.buyText.setText(adapter.goodsInfo.buy_return);
        // All three labels and icons are rewritten on each click, not just the return ones, so the
        // earlier selection's green label and _g icon revert.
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
