/*
 * Handles the submit-order screen's back and submit buttons, switching on the clicked view's id.
 * Back cancels every request on the shared async HTTP client and closes the screen. Submit first
 * checks that both the shipping contact and the billing contact exist, and otherwise shows a toast
 * and stops. It then fills a RequestParams on the activity from the activity's fields. Finally it
 * posts that to the sale_order API with a SubmitOrderResponseHandler, which finishes the activity
 * on success.
 */
package com.cysavik.activity;

import android.view.View;

import com.dailyshisk.activity.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.ToastUtils;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

final class SubmitOrderClickListener implements View.OnClickListener {
    final SubmitOrderActivity activity;

    SubmitOrderClickListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is ignored; this constructor only forwards to the one above.
     */
    SubmitOrderClickListener(SubmitOrderActivity activity, byte paramByte) {
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        case R.id.navigationBarBackImageButton:
            // Passing true also interrupts requests already running, including an order post still
            // waiting for its response.
            HttpClientHolder.getAsyncClient().cancelAllRequests(true);
            this.activity.finish();
            break;
        case R.id.submit_textview:
            // The shipping contact is checked before the billing contact, so each tap reports only
            // the first missing one.
            if (this.activity.shippingContact == null) {
                ToastUtils.show(this.activity, "请完善收货人信息");
                break;
        	}
            if (this.activity.billingContact == null) {
        		ToastUtils.show(this.activity, "请完善联系人信息");
                break;
        	}
            // A fresh RequestParams is built on each tap. The shipping address is the city and the
            // address joined by one space, and numeric fields are sent as strings.
            this.activity.requestParams = new RequestParams();
            this.activity.requestParams.put("item_ids", this.activity.itemIds);
            this.activity.requestParams.put("message", this.activity.remark);
            this.activity.requestParams.put("is_self", String.valueOf(this.activity.quantity));
            this.activity.requestParams.put("r_name", this.activity.shippingContact.getFullname());
            this.activity.requestParams.put("r_address", this.activity.shippingContact.getCity() + " " + this.activity.shippingContact.getAddress());
            this.activity.requestParams.put("r_mobile", this.activity.shippingContact.getMobile());
            this.activity.requestParams.put("c_user", this.activity.billingContact.getFullname());
            this.activity.requestParams.put("c_mobile", this.activity.billingContact.getMobile());
            this.activity.requestParams.put("express_fee", String.valueOf(this.activity.shippingFee));
            HttpClientHolder.getAsyncClient().post(this.activity, ApiUrls.getApiUrl("sale_order"), this.activity.requestParams, new SubmitOrderResponseHandler(this));
            break;
        }
    }
}
