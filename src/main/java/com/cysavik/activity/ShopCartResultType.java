/*
 * Captures the raw JSONResult type so that Gson can parse the amount-change reply; the handler is
 * only stored.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class ShopCartResultType extends TypeToken<JSONResult> {
    final ShopCartEditResponseHandler handler;

    ShopCartResultType(ShopCartEditResponseHandler shopCartEditResponseHandler) {
        handler = shopCartEditResponseHandler;
    }
}
