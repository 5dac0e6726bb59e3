/*
 * Handles taps on the arrival-notice button. A logged-in user sees the activity's notice popup at
 * the bottom of the screen, if it exists, and a fixed message in attentionView. Anyone else is
 * sent to the login screen.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.cysavik.model.User;

final class NoticeClickListener implements View.OnClickListener {
  final GoodsDetailResponseHandler handler;

  NoticeClickListener(GoodsDetailResponseHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void onClick(View view) {
    if (User.getCurrentUser().logined()) {
      if (this.handler.activity.noticePopup != null) {
        this.handler.activity.noticePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
      }
      // The message is set even when the popup is null.
      this.handler.activity.attentionView.setText("该商品已售罄，你可以标记到货通知，补货后，你将会收到消息通知");
    } else {
      Intent intent = new Intent(this.handler.activity, LoginActivity.class);
      this.handler.activity.startActivity(intent);
    }
  }
}
