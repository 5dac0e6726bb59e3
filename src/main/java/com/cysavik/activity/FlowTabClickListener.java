/*
 * Switches a buy row to its purchase-flow tab when clicked. It stores 1 in the adapter's
 * selectedTab and puts goodsInfo.buy_flow into the shared content text. The flow label turns green
 * and the flow icon gets purchase_des2_g, while the intro and return tabs return to their plain
 * colors and icons.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

// Referenced classes of package com.cysavik.activity:
//            BuyViewHolder, GoodsDetailAdapter

final class FlowTabClickListener
        implements View.OnClickListener {
    FlowTabClickListener(GoodsDetailAdapter goodsdetailadapter,
                         BuyViewHolder buyviewholder) {
        adapter = goodsdetailadapter;
        holder = buyviewholder;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedTab = 1;
        holder.buyText.setText(adapter.goodsInfo.buy_flow);
        // Colors are resolved through ContextCompat against the adapter's activity. All three tabs
        // are restyled on each click, so the previous selection's highlight is cleared.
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
