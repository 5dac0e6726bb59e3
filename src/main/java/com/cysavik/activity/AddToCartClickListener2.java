/*
 * Handles the tap on the add-to-cart text. It requires a chosen size, then builds goods_id, size
 * and num parameters on the activity it reaches through the SizeListResponseHandler. It posts them
 * to sale_shopcart_add asynchronously, with an AddToCartResponseHandler as the callback.
 */
package com.cysavik.activity;

import android.view.View;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ToastUtils;

final class AddToCartClickListener2 implements View.OnClickListener {
	
	final SizeListResponseHandler activity;
	
	AddToCartClickListener2(SizeListResponseHandler instance) {
		this.activity = instance;
	}
	
    @Override
    public final void onClick(View v) {
        // An empty selectedSize means SizeSelectClickListener has not set a size yet, so only the
        // toast is shown and no request goes out.
        if (activity.activity.selectedSize.equals("")) {
            ToastUtils.show(activity.activity, "请选择尺码！");
            return;
        }
        String quantity = activity.activity.amountView.getText();
        // A fresh RequestParams replaces the activity's earlier one, so parameters from a previous
        // tap don't carry over.
        activity.activity.requestParams = new RequestParams();
        activity.activity.requestParams.put("goods_id", activity.activity.goodsId);
        activity.activity.requestParams.put("size", activity.activity.selectedSize);
        activity.activity.requestParams.put("num", quantity);
        HttpClientHolder.getAsyncClient().post(activity.activity, ApiUrls.getApiUrl("sale_shopcart_add"), activity.activity.requestParams, new AddToCartResponseHandler(this));
    }
}
