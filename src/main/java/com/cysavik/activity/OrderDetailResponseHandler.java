/*
 * Parses the order detail reply with Gson into JSONResult<OrderInfo> and writes it into
 * OrderInfoActivity's fields. It sets the order, its status text and a new OrderCancelHelper as
 * the list adapter. It also sets the pay bar and done button according to the status. A reply that
 * fails to parse, has a nonzero code or carries no data is dropped without change.
 */
package com.cysavik.activity;

import android.view.Gravity;
import android.view.View;

import com.cysavik.model.JSONResult;
import com.cysavik.model.OrderInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cn.zalnera.AppHelper;
import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * Shows the reply of "sale_order_detail": the order rows, and for an unpaid order the pay bar and
 * the cancel button that opens the reason popup. A failure leaves the screen as it is.
 */
final class OrderDetailResponseHandler extends AsyncHttpResponseHandler {

    final OrderInfoActivity activity;

    OrderDetailResponseHandler(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONResult<OrderInfo> result = null;
        try {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
            // OrderInfo inside JSONResult.
            Type type = new TypeToken<JSONResult<OrderInfo>>() {}.getType();
            result = new Gson().fromJson(new String(responseBody), type);
        } catch (JsonParseException e) {
            // A malformed body leaves result null, and the check below drops it.
            e.printStackTrace();
        }
        // A nonzero code is ignored in the same way as a parse failure.
        if (result == null || result.code != 0 || result.data == null) {
            return;
        }
        activity.orderInfo = result.data;
        // The status row shows this text after "订单状态: ".
        activity.orderSn = AppHelper.getOrderStatusText(activity.orderInfo.getOrder_status());
        // A fresh helper is built on every reply, so a reloaded detail replaces the old rows.
        activity.cancelHelper = new OrderCancelHelper(activity, activity);
        activity.listView.setAdapter(activity.cancelHelper);

        // Only an unpaid order can be paid or cancelled here.
        boolean unpaid = "WAIT_PAY".equals(activity.orderInfo.getOrder_status());
        activity.alipayLayout.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        if (unpaid) {
            activity.doneButton.setText("取消订单");
            activity.doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            });
        } else {
            // Other statuses clear the text and the listener, so a reload after the status changes
            // leaves no cancel action behind.
            activity.doneButton.setText("");
            activity.doneButton.setOnClickListener(null);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
