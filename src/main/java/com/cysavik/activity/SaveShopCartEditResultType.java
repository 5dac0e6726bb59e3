/*
 * Captures the raw JSONResult type so that Gson can parse the save reply; only code is read from
 * it, and the handler is only stored.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class SaveShopCartEditResultType extends TypeToken<JSONResult> {
    final SaveShopCartEditResponseHandler handler;

    SaveShopCartEditResultType(SaveShopCartEditResponseHandler saveShopCartEditResponseHandler) {
        handler = saveShopCartEditResponseHandler;
    }
}
