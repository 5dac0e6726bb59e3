/*
 * Fills the shared cart edit popup once the "sale_goods" reply for one cart row arrives.
 * ShopCartSizeClickListener starts the request. This handler writes the parsed GoodsInfo, the list
 * of size views, the selected size (pendingOrderId) and the amount limit onto the activity, where
 * SizeTagClickListener and SaveShopCartEditClickListener read them later. A parse error or a
 * non-zero code leaves the popup as it was. The cart row is looked up again each time through the
 * listener's position.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.GoodsInfo;
import com.cysavik.model.JSONResult;
import com.cysavik.model.ShopCart;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class GoodsInfoResponseHandler extends AsyncHttpResponseHandler {
    /**
     * The listener whose adapter and position identify the cart row being edited.
     */
    final ShopCartSizeClickListener clickListener;

    GoodsInfoResponseHandler(ShopCartSizeClickListener shopCartSizeClickListener) {
        clickListener = shopCartSizeClickListener;
    }

    public final void onFailure(int i, Header[] headers, byte[] responseBody, Throwable th) {
    }

    public final void onSuccess(int i, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        JSONResult jsonResult = null;
        try {
            // The TypeToken subclass carries the generic type JSONResult<GoodsInfo>, so Gson fills
            // data as a GoodsInfo rather than a plain map.
            Type type = new GoodsInfoResultType(this).getType();
            jsonResult = new Gson().fromJson(str, type);
        } catch (JsonParseException jsonParseException) {
            jsonParseException.printStackTrace();
        }
        if (jsonResult != null && jsonResult.code == 0) {
            clickListener.adapterHolder.activity.goodsInfo = (GoodsInfo) jsonResult.data;
            // nameViews and sizeTable are cleared before the rebuild so that cells from a
            // previously opened item do not remain; SizeTagClickListener walks exactly this list.
            clickListener.adapterHolder.activity.nameViews = new ArrayList<>();
            clickListener.adapterHolder.activity.sizeTable.removeAllViews();
            // The storage limit for amountView is 100 when the row is a preorder or its amount is
            // above 0, and 1 otherwise. getAmount and getNum must hold decimal integers, since
            // Integer.parseInt throws otherwise.
            if (((ShopCart) clickListener.adapterHolder.activity.cartItems.get(clickListener.position)).getSale_mode().equals("PREORDER") || Integer.parseInt(((ShopCart) clickListener.adapterHolder.activity.cartItems.get(clickListener.position)).getAmount()) > 0) {
                clickListener.adapterHolder.activity.amountView.setGoods_storage(100);
            } else {
                clickListener.adapterHolder.activity.amountView.setGoods_storage(1);
            }
            clickListener.adapterHolder.activity.amountView.setAmount(Integer.parseInt(((ShopCart) clickListener.adapterHolder.activity.cartItems.get(clickListener.position)).getNum()));
            // Size source: size_set for preorder goods, else op_sizes when it is non-empty. An
            // empty result means there is nothing to pick.
            String str2 = "";
            if (clickListener.adapterHolder.activity.goodsInfo.sale_mode.equals("PREORDER")) {
                str2 = clickListener.adapterHolder.activity.goodsInfo.size_set;
            } else if (clickListener.adapterHolder.activity.goodsInfo.op_sizes.length() > 0) {
                str2 = clickListener.adapterHolder.activity.goodsInfo.op_sizes;
            }
            clickListener.adapterHolder.activity.sizes = new String[0];
            // With no sizes the popup shows "已售罄" and hides the number label and the amount
            // control; otherwise it shows "保存修改" with both visible. This label is also the view
            // that SaveShopCartEditClickListener is bound to.
            if (str2.equals("")) {
                clickListener.adapterHolder.activity.popupTypeText.setText("已售罄");
                clickListener.adapterHolder.activity.popupNumText.setVisibility(View.GONE);
                clickListener.adapterHolder.activity.amountView.setVisibility(View.GONE);
            } else {
                clickListener.adapterHolder.activity.popupTypeText.setText("保存修改");
                clickListener.adapterHolder.activity.popupNumText.setVisibility(View.VISIBLE);
                clickListener.adapterHolder.activity.amountView.setVisibility(View.VISIBLE);
                clickListener.adapterHolder.activity.sizes = str2.split(",");
                // Rows of four, rounded up: 6 sizes give 6 / 4 + 1 = 2 rows, and 8 sizes give
                // exactly 2.
                int length = clickListener.adapterHolder.activity.sizes.length % 4 == 0 ? clickListener.adapterHolder.activity.sizes.length / 4 : (clickListener.adapterHolder.activity.sizes.length / 4) + 1;
                for (int i2 = 0; i2 < length; i2++) {
                    TableRow tableRow = new TableRow(clickListener.adapterHolder.activity);
                    // Row r covers indices 4r to 4r+3. The bound check skips missing cells in the
                    // last row, so with 6 sizes row 1 holds only indices 4 and 5.
                    for (int i3 = i2 * 4; i3 < (i2 * 4) + 4; i3++) {
                        if (i3 < clickListener.adapterHolder.activity.sizes.length) {
                            TextView textView = new TextView(clickListener.adapterHolder.activity);
                            // The tag is the index into sizes, which SizeTagClickListener compares
                            // with selectedIndex.
                            textView.setTag(i3);
                            textView.setText(clickListener.adapterHolder.activity.sizes[i3]);
                            textView.setTextSize(15.0f);
                            new StringBuilder("onSuccess: ").append(clickListener.adapterHolder.activity.sizes[i3]);
                            // The size already in the cart is drawn as selected and becomes
                            // pendingOrderId. pendingOrderId is not reset in this method, so if no
                            // size matches it keeps its earlier value.
                            if (((ShopCart) clickListener.adapterHolder.activity.cartItems.get(clickListener.position)).getSize().equals(clickListener.adapterHolder.activity.sizes[i3])) {
                                textView.setBackgroundResource(com.dailyshisk.activity.R.drawable.shopcart_rectangle4_p);
                                textView.setTextColor(ContextCompat.getColor(clickListener.adapterHolder.activity, com.dailyshisk.activity.R.color.green));
                                clickListener.adapterHolder.activity.pendingOrderId = clickListener.adapterHolder.activity.sizes[i3];
                            } else {
                                textView.setBackgroundResource(com.dailyshisk.activity.R.drawable.shopcart_rectangle4);
                                textView.setTextColor(ContextCompat.getColor(clickListener.adapterHolder.activity, com.hq.adsdk.maindafa.R.color.abc_search_hint));
                            }
                            // Scales in whole steps of screenWidth / 320 using integer division.
                            // At 1080 px the factor is 3, which gives 136 by 102 px cells and a 40
                            // px right margin. 17 is Gravity.CENTER.
                            textView.setWidth((CysavikApplication.screenWidth / 320) * 40 + 16);
                            textView.setHeight((CysavikApplication.screenWidth / 320) * 30 + 12);
                            textView.setGravity(17);
                            // The fourth cell of each row gets no right margin.
                            if (i3 != (i2 * 4) + 3) {
                                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
                                layoutParams.setMargins(0, 0, ((CysavikApplication.screenWidth / 320) * 10) + 10, 0);
                                textView.setLayoutParams(layoutParams);
                            }
                            clickListener.adapterHolder.activity.nameViews.add(textView);
                            textView.setOnClickListener(new SizeTagClickListener(this));
                            tableRow.addView(textView);
                        }
                    }
                    clickListener.adapterHolder.activity.sizeTable.addView(tableRow);
                }
            }
            clickListener.adapterHolder.activity.amountView.setText(((ShopCart) clickListener.adapterHolder.activity.cartItems.get(clickListener.position)).getNum());
            clickListener.adapterHolder.activity.popupNameText.setText(clickListener.adapterHolder.activity.goodsInfo.name);
            clickListener.adapterHolder.activity.popupPriceText.getPaint().setFakeBoldText(true);
            clickListener.adapterHolder.activity.popupPriceText.setText("￥" + clickListener.adapterHolder.activity.goodsInfo.price);
            // cover_photos must hold at least one entry; an empty thumb only skips loading the
            // image.
            if (!StringUtils.isEmpty(clickListener.adapterHolder.activity.goodsInfo.cover_photos.get(0).thumb)) {
                ImageLoader.getInstance().displayImage(clickListener.adapterHolder.activity.goodsInfo.cover_photos.get(0).thumb, clickListener.adapterHolder.activity.coverImage);
            }
        }
    }
}
