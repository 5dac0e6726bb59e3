/*
 * Opens JoinShopCartActivity for one related item of the current strategy, passing its id, name,
 * cover and price as extras, or sends a logged-out user to the login screen. The item is read from
 * activity.strategy.goods at tap time, so position must still be a valid index then.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

import com.cysavik.model.RelatedGoods;
import com.cysavik.model.User;

final class JoinCartClickListener implements View.OnClickListener {
    final StrategyActivity activity;
    private int position;

    public JoinCartClickListener(StrategyActivity strategyActivity, int i) {
        activity = strategyActivity;
        position = i;
    }

    public final void onClick(View view) {
        if (User.getCurrentUser().logined()) {
            RelatedGoods relatedGoods = activity.strategy.goods.get(position);
            Intent intent = new Intent();
            intent.setClass(activity, JoinShopCartActivity.class);
            intent.putExtra("goods_id", relatedGoods.goods_id);
            intent.putExtra("goods_name", relatedGoods.name);
            intent.putExtra("goods_cover", relatedGoods.cover);
            intent.putExtra("goods_price", relatedGoods.price);
            activity.startActivity(intent);
            return;
        }
        activity.openLogin();
    }
}
