/*
 * On click, builds the Alipay app-pay request from the loaded order. The business fields go into
 * biz_content as JSON and the common parameters into an ordered map. A worker thread turns the map
 * into a query string, appends the signature from UrlParamUtils and runs the blocking PayTask. It
 * then hands the SDK's result map to the activity's handler as message 1.
 */
package com.cysavik.activity;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.cysavik.util.UrlParamUtils;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The "alipay" button of the order detail: builds and signs the Alipay order for this order's
 * order_no and total_fee, pays it on a worker thread through the Alipay SDK and posts the SDK's
 * result map to the activity's handler as message 1 (PayResultHandler).
 */
final class OrderPayClickListener implements View.OnClickListener {

    /** Same app id that PayResultHandler checks in the reply. */
    static final String APP_ID = "YOUR_ALIPAY_APP_ID";
    /** The merchant's RSA private key (PKCS#8, Base64) used to sign the order. */
    static final String PRIVATE_KEY = "YOUR_ALIPAY_PRIVATE_KEY";

    final OrderInfoActivity activity;

    OrderPayClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing to pay before the detail has loaded.
        if (activity.orderInfo == null) {
            return;
        }
        // out_trade_no and total_amount come from the order, so the trade carries this order's
        // number and total. timeout_express closes an unpaid trade after 30 minutes.
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", activity.orderInfo.getOrder_no());
        biz.addProperty("total_amount", activity.orderInfo.getTotal_fee());
        biz.addProperty("subject", "订单" + activity.orderInfo.getOrder_no());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");

        // A LinkedHashMap keeps insertion order, so the query string lists the parameters in the
        // order they are put here.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("app_id", APP_ID);
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        params.put("sign_type", "RSA");
        // Formatted in the device's default time zone; the locale only picks the formatting
        // symbols.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        params.put("biz_content", biz.toString());

        // PayTask blocks until the payment ends, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread uses the map captured at this click, so a later click builds its own
                // map and leaves this one alone.
                String orderString = UrlParamUtils.buildQueryString(params);
                try {
                    orderString = orderString + "&" + UrlParamUtils.buildSignedQuery(params, PRIVATE_KEY);
                } catch (RuntimeException e) {
                    // No signature without a usable merchant key: the order goes unsigned and the
                    // pay service answers it as failed.
                    e.printStackTrace();
                }
                Map<String, String> result = new PayTask(activity).payV2(orderString, true);
                // The result map travels as the message's obj, and message number 1 is how the
                // handler recognises it.
                activity.handler.obtainMessage(1, result).sendToTarget();
            }
        }).start();
    }
}
