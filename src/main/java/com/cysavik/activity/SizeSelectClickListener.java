/*
 * Marks one size cell as chosen on the add-to-cart screen. Every cell in sizeViews is restyled so
 * that only the one matching selectedIndex is highlighted. The highlighted cell's text becomes
 * selectedSize, which AddToCartClickListener2 then sends.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

final class SizeSelectClickListener implements View.OnClickListener {
	
	final SizeListResponseHandler activity;
	
	SizeSelectClickListener(SizeListResponseHandler instance) {
		this.activity = instance;
	}
	
    @Override
    public final void onClick(View v) {
        // Stores the clicked cell's index, taken from its tag, in selectedIndex.
        activity.activity.selectedIndex = (int) v.getTag();
        for (int i = 0; i < activity.activity.sizeViews.size(); i++) {
            // Cells are matched by tag, which SizeListResponseHandler set to each cell's storeList
            // index. For example, tapping the third cell (tag 2) highlights it in green and resets
            // every other cell to the default background and hint color.
            if ((int) activity.activity.sizeViews.get(i).getTag() == activity.activity.selectedIndex) {
            	activity.activity.sizeViews.get(i).setBackgroundResource(com.dailyshisk.activity.R.drawable.shopcart_rectangle4_p);
            	activity.activity.sizeViews.get(i).setTextColor(ContextCompat.getColor(activity.activity, com.dailyshisk.activity.R.color.green));
                activity.activity.selectedSize = activity.activity.sizeViews.get(i).getText().toString();
            } else {
            	activity.activity.sizeViews.get(i).setBackgroundResource(com.dailyshisk.activity.R.drawable.shopcart_rectangle4);
            	activity.activity.sizeViews.get(i).setTextColor(ContextCompat.getColor(activity.activity, com.hq.adsdk.maindafa.R.color.abc_search_hint));
            }
        }
    }
}
