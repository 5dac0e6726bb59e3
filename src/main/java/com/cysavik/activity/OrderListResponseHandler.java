/*
 * Parses the order-list JSON response and, when the code is 0, swaps the activity's orders for the
 * returned list and refreshes the adapter. Parse errors, non-zero codes and failed requests leave
 * the orders and the adapter as they were.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.OrderInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class OrderListResponseHandler extends AsyncHttpResponseHandler {

    final MyOrderActivity activity;

    OrderListResponseHandler(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONResult<List<OrderInfo>> jsonResult = null;
        try {
            String jsonString = new String(responseBody);
            Type type = new OrderListTypeToken(this).getType();
            jsonResult = new Gson().fromJson(jsonString, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (jsonResult != null && jsonResult.code == 0) {
            String str = MyOrderActivity.TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onSuccess: ");
            stringBuilder.append(jsonResult.data.toString());
            // The whole list is replaced rather than appended, so each successful response shows
            // exactly the orders it returned.
            activity.orders = (List<OrderInfo>) jsonResult.data;
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable th) {
    }
}
