/*
 * Handles the cart button of a related-goods row. A logged-in user gets
 * StrategyActivity.openJoinShopCart with the row position read from the button's Integer tag;
 * anyone else is sent to openLogin.
 */
package com.cysavik.activity;

import android.view.View;

import com.cysavik.model.User;

final class RelatedGoodsClickListener implements View.OnClickListener {
    final StrategyActivity activity;

    private RelatedGoodsClickListener(StrategyActivity activity) {
        this.activity = activity;
    }

    RelatedGoodsClickListener(StrategyActivity activity, byte paramByte) {
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        if (User.getCurrentUser().logined()) {
            // RelatedGoodsAdapter.getView sets this tag on every bind.
            Integer position = (Integer)v.getTag();
            activity.openJoinShopCart(position.intValue());
            return;
        }
        activity.openLogin();
    }
}
