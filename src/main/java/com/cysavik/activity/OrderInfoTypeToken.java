/*
 * Subclasses Gson's TypeToken so that getType() returns the full generic type
 * JSONResult<OrderInfo>, which SubmitOrderResponseHandler passes to Gson when it parses an order
 * response.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.OrderInfo;
import com.google.gson.reflect.TypeToken;

final class OrderInfoTypeToken extends TypeToken<JSONResult<OrderInfo>> {
	final SubmitOrderResponseHandler handler;

    OrderInfoTypeToken(SubmitOrderResponseHandler handler) {
        this.handler = handler;
    }
}
