/*
 * Handles a tap on one size cell in the cart popup. It records the tapped index in selectedIndex,
 * then walks every view in nameViews. The view whose tag matches is drawn as selected and the
 * others as plain. The selected cell's text is copied into pendingOrderId for
 * SaveShopCartEditClickListener to send.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

final class SizeTagClickListener implements View.OnClickListener {
    final GoodsInfoResponseHandler handler;

    SizeTagClickListener(GoodsInfoResponseHandler goodsInfoResponseHandler) {
        handler = goodsInfoResponseHandler;
    }

    public final void onClick(View view) {
        // The tag is the Integer index set by GoodsInfoResponseHandler; tapping the third cell
        // gives 2.
        handler.clickListener.adapterHolder.activity.selectedIndex = (Integer) view.getTag();
        for (int i = 0; i < handler.clickListener.adapterHolder.activity.nameViews.size(); i++) {
            // Only one view can match, since each cell was tagged with a distinct index.
            if (((Integer) handler.clickListener.adapterHolder.activity.nameViews.get(i).getTag()).intValue() == handler.clickListener.adapterHolder.activity.selectedIndex) {
                handler.clickListener.adapterHolder.activity.nameViews.get(i).setBackgroundResource(com.dailyshisk.activity.R.drawable.shopcart_rectangle4_p);
                handler.clickListener.adapterHolder.activity.nameViews.get(i).setTextColor(ContextCompat.getColor(handler.clickListener.adapterHolder.activity, com.dailyshisk.activity.R.color.green));
                handler.clickListener.adapterHolder.activity.pendingOrderId = handler.clickListener.adapterHolder.activity.nameViews.get(i).getText().toString();
            } else {
                handler.clickListener.adapterHolder.activity.nameViews.get(i).setBackgroundResource(com.dailyshisk.activity.R.drawable.shopcart_rectangle4);
                handler.clickListener.adapterHolder.activity.nameViews.get(i).setTextColor(ContextCompat.getColor(handler.clickListener.adapterHolder.activity, com.hq.adsdk.maindafa.R.color.abc_search_hint));
            }
        }
    }
}
