/*
 * Fills the product screen from a detail response: the favourite icon, the cart badge, the
 * add-to-cart button state, the size rows and the size list adapter. A parse failure is printed
 * and leaves jsonResult null, so nothing on screen changes, and network failures are ignored as
 * well. The button is given AddToCartClickListener or NoticeClickListener, and both read goodsInfo
 * through this handler, so goodsInfo is set before either listener is attached.
 */
package com.cysavik.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cysavik.model.GoodsInfo;
import com.cysavik.model.JSONResult;
import com.cysavik.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class GoodsDetailResponseHandler extends AsyncHttpResponseHandler {
  final GoodsActivity activity;

  GoodsDetailResponseHandler(GoodsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(int i, Header[] headers, byte[] bytes) {
    String response = new String(bytes);
    JSONResult jsonResult = null;
    Gson gson = new Gson();
    try {
      Type type = new GoodsInfoType(this).getType();
      jsonResult = gson.fromJson(response, type);
    } catch (JsonParseException e) {
      e.printStackTrace();
    }
    if (jsonResult != null) {
      if (jsonResult.code == 0) {
        if (jsonResult.data != null) {
          activity.goodsInfo = (GoodsInfo) jsonResult.data;
          // followed must be non-null: "0" picks one icon, and any other value picks the other.
          if (activity.goodsInfo.followed.equals("0")) {
            activity.favIcon.setImageResource(com.hq.adsdk.maindafa.R.drawable.paddingStart);
          } else {
            activity.favIcon.setImageResource(com.hq.adsdk.maindafa.R.drawable.paddingTopNoTitle);
          }
          activity.favView.setText("收藏");
          // The badge is only ever made visible here and is never hidden.
          if (User.getCurrentUser().getCart_items() > 0) {
            activity.shopcartBadge.setVisibility(View.VISIBLE);
          }
          // flag must be numeric or parseInt throws NumberFormatException; a value above 0 greys
          // the button, and no click listener is attached in that branch.
          if (Integer.parseInt(activity.goodsInfo.flag) > 0) {
            activity.addCartView.setText("已下架");
            activity.addCartLayout.setBackgroundColor(Color.parseColor("#C2C3C6"));
          } else {
            activity.addCartLayout.setBackgroundColor(ContextCompat.getColor(activity, com.dailyshisk.activity.R.color.green));
            String szs = activity.goodsInfo.size_set;
            // sizes starts empty because "".split(",") returns one empty element, which would
            // otherwise produce one blank row.
            activity.sizes = new String[0];
            if (!szs.equals("")) {
              activity.sizes = szs.split(",");
            }
            int mod = 0;
            mod = activity.sizes.length % 4;
            // rows is sizes divided by 4, rounded up: 6 sizes gives 1 plus 1 for the remainder, so
            // 2 rows, and 8 sizes gives 2.
            int rows = mod == 0 ? activity.sizes.length / 4 : activity.sizes.length / 4 + 1;
            GoodsActivity.addSizeRows(activity, activity.sizes, rows, "notice");
            // Preorder items, and items with any op_sizes text, can be added to the cart;
            // otherwise the button offers an arrival notice.
            if (activity.goodsInfo.sale_mode.equals("PREORDER") || activity.goodsInfo.op_sizes.length() > 0) {
              activity.addCartView.setText("加入购物车");
              activity.addCartLayout.setOnClickListener(new AddToCartClickListener(this));
            } else {
              activity.addCartView.setText("到货通知");
              // The queue count line is shown only when wait_count parses to more than 0.
              if (Integer.parseInt(activity.goodsInfo.wait_count) > 0) {
                activity.addCartView2.setText("有" + activity.goodsInfo.wait_count + "人在排队");
                activity.addCartView2.setVisibility(View.VISIBLE);
              }
              activity.addCartLayout.setOnClickListener(new NoticeClickListener(this));
            }
          }
          activity.sizeAdapter = new GoodsDetailAdapter(activity, activity);
          activity.goodsList.setAdapter(activity.sizeAdapter);
        }
      }
    }
  }

  @Override
  public final void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
  }
}
