/*
 * Gson type token for a JSONResult that wraps a List of OrderInfo, letting
 * OrderListResponseHandler parse that generic type.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.OrderInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class OrderListTypeToken extends TypeToken<JSONResult<List<OrderInfo>>> {

   private final OrderListResponseHandler handler;

   OrderListTypeToken(final OrderListResponseHandler handler) {
      this.handler = handler;
   }
}
