/*
 * The subclass fixes the generic type JSONResult<OrderExpressInfo>, so Gson can read the type
 * argument at runtime.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.OrderExpressInfo;
import com.google.gson.reflect.TypeToken;

final class OrderExpressResultType extends TypeToken<JSONResult<OrderExpressInfo>> {
	final OrderExpressResponseHandler owner;

	OrderExpressResultType(OrderExpressResponseHandler owner) {
		this.owner = owner;
	}
}
