/*
 * Turns the tracking reply into the list on OrderExpressActivity. The body is parsed as
 * JSONResult<OrderExpressInfo>, and the data is stored on the activity before a new
 * OrderExpressAdapter is built, because that adapter reads the activity field. When the info
 * message isn't "ok", a toast is shown instead. A body Gson can't parse is only logged.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.OrderExpressInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalnera.base.util.ToastUtils;

import cn.zalnera.AppHelper;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class OrderExpressResponseHandler extends AsyncHttpResponseHandler {
	final OrderExpressActivity activity;

	OrderExpressResponseHandler(OrderExpressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			Type type = new OrderExpressResultType(this).getType();
			JSONResult<OrderExpressInfo> result = new Gson().fromJson(new String(responseBody), type);
			if (result != null && result.code == 0) {
				this.activity.expressInfo = result.data;
				// "ok" is compared case-sensitively, and null info counts as no tracking progress.
				if (this.activity.expressInfo != null && "ok".equals(this.activity.expressInfo.message)) {
					this.activity.adapter = new OrderExpressAdapter(this.activity, this.activity);
					this.activity.expressList.setAdapter(this.activity.adapter);
					// Called after setAdapter so it works on the new rows.
					AppHelper.setListViewHeightByItems(this.activity.expressList);
				} else {
					ToastUtils.show(this.activity, "该单号暂无物流进展，请稍后再试，或检查公司和单号是否有误！");
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		}

	}
}
