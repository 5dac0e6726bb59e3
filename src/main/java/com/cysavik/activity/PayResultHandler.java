/*
 * Receives Alipay payment results posted to the OrderInfoActivity's handler as what 1, carrying a
 * map of strings. The map's result and resultStatus entries are pulled out. Status 9000 is
 * accepted only if the embedded response names the expected app id and this order's number; then
 * the details reload, a local order-update broadcast goes out and the thank-you screen opens.
 * Status 6001 shows a cancel toast, and anything else shows a failure toast.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnera.base.util.ToastUtils;

import java.util.Map;

final class PayResultHandler extends Handler {
	final OrderInfoActivity activity;

	PayResultHandler(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		// Both start empty, so a map lacking resultStatus falls through to the failure toast.
		String result = "";
		String resultStatus = "";
		switch (msg.what) {
		case 1:

			Map<String, String> map = null;
			map = (Map<String, String>) msg.obj;
			if (map != null) {
				// Keys are matched by name, and any other keys are skipped.
				for (String key : map.keySet()) {

					if (TextUtils.equals(key, "result")) {

						result = map.get(key);
					} else if (TextUtils.equals(key, "resultStatus")) {

						resultStatus = map.get(key);
					}
				}

				if (resultStatus.equals("9000")) {
					JsonParser parser = new JsonParser();

					JsonObject root = parser.parse(result).getAsJsonObject();
					JsonObject alipay_trade_app_pay_response = root.get("alipay_trade_app_pay_response")
							.getAsJsonObject();
					// A success status alone is not enough: app_id and out_trade_no must both
					// match, or the failure toast is shown.
					if (alipay_trade_app_pay_response.get("app_id").getAsString().equals("YOUR_ALIPAY_APP_ID")
							&& alipay_trade_app_pay_response.get("out_trade_no").getAsString()
									.equals(this.activity.orderInfo.getOrder_no())) {
						this.activity.loadDetail();
						Intent intent = new Intent();
						intent.setAction("cn.cysavik.order.UPDATE");
						// Sent through LocalBroadcastManager, so only receivers registered in this
						// app's process get it.
						LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
						intent = new Intent(this.activity, ThankYouActivity.class);
						intent.putExtra("is_self", this.activity.orderInfo.getIs_self());
						this.activity.startActivity(intent);
					} else {
						ToastUtils.show(this.activity, "支付失败！");
					}

				} else if (resultStatus.equals("6001")) {

					ToastUtils.show(this.activity, "取消支付！");
				} else {

					ToastUtils.show(this.activity, "支付失败！");
				}
			}
			break;
		}
	}
}
