/*
 * On message what 2, opens the share screen for the current product. It passes text built from two
 * resource strings and the product name, the product's share URL, the first cover thumb, the
 * product id and the type "goods". Other message kinds only reach the base Handler.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.zalnera.ApiUrls;

final class ShareMessageHandler extends Handler {
  final GoodsActivity activity;

  ShareMessageHandler(GoodsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {
    super.handleMessage(message);
    switch (message.what) {
      case 2:
        Intent intent = new Intent(this.activity, SinaActivity.class);
        intent.putExtra("content", this.activity.getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_commit_search_api_mtrl_alpha) + this.activity.getString(com.hq.adsdk.maindafa.R.drawable.abc_ic_menu_paste_mtrl_am_alpha) + ":" + this.activity.goodsInfo.name);
        intent.putExtra("url", ApiUrls.getGoodsUrl(this.activity.goodsId));
        // goodsInfo must already be loaded and hold at least one cover photo.
        intent.putExtra("imgurl", this.activity.goodsInfo.cover_photos.get(0).thumb);
        intent.putExtra("id", this.activity.goodsId);
        intent.putExtra("t", "goods");
        this.activity.startActivity(intent);
        break;
    }
  }
}
