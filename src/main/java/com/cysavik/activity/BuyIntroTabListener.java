/*
 * Click handler for the first tab of the purchase-info row. It records tab 0 in the adapter's
 * shared selectedTab field and repaints that holder's text, colors and icons in place. The repaint
 * matches the selectedTab == 0 branch the adapter runs when it binds the row, so a later rebind
 * keeps the same look.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dailyshisk.activity.R;

final class BuyIntroTabListener implements View.OnClickListener {
	final GoodsDetailAdapter adapter;
	final BuyViewHolder holder;
	
	BuyIntroTabListener(GoodsDetailAdapter adapter, BuyViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		adapter.selectedTab = 0;
        //购买说明
        holder.buyText.setText(adapter.goodsInfo.buy_intro);
        holder.introText.setTextColor(ContextCompat.getColor(adapter.activity, R.color.green));
        holder.flowText.setTextColor(ContextCompat.getColor(adapter.activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
        holder.backText.setTextColor(ContextCompat.getColor(adapter.activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
        holder.introImage.setImageResource(R.drawable.purchase_des1_g);
        holder.flowImage.setImageResource(R.drawable.purchase_des2);
        holder.backImage.setImageResource(R.drawable.purchase_des3);
	}
}
