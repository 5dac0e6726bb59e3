/*
 * Opens the add-to-cart screen for the product shown on the handler's activity, or the login
 * screen when no user is logged in. Every extra is read from the activity's goodsInfo, so the
 * listener is only useful after a detail response has set it.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.View;

import com.cysavik.model.User;

final class AddToCartClickListener implements View.OnClickListener {
  final GoodsDetailResponseHandler handler;

  AddToCartClickListener(GoodsDetailResponseHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void onClick(View view) {
    if (User.getCurrentUser().logined()) {
      Intent intent = new Intent(this.handler.activity, JoinShopCartActivity.class);
      intent.putExtra("goods_id", this.handler.activity.goodsId);
      intent.putExtra("goods_name", this.handler.activity.goodsInfo.name);
      // Only the first cover photo's thumb is sent, so cover_photos must hold at least one entry.
      intent.putExtra("goods_cover", this.handler.activity.goodsInfo.cover_photos.get(0).thumb);
      intent.putExtra("goods_price", this.handler.activity.goodsInfo.price);
      this.handler.activity.startActivity(intent);
    } else {
      Intent intent = new Intent(this.handler.activity, LoginActivity.class);
      this.handler.activity.startActivity(intent);
    }
  }
}
