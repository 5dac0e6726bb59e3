/*
 * Captures the generic type JSONResult<GoodsInfo> so that Gson can parse the goods reply; the
 * handler reference is only stored.
 */
package com.cysavik.activity;

import com.cysavik.model.GoodsInfo;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class GoodsInfoResultType extends TypeToken<JSONResult<GoodsInfo>> {
    final GoodsInfoResponseHandler handler;

    GoodsInfoResultType(GoodsInfoResponseHandler goodsInfoResponseHandler) {
        handler = goodsInfoResponseHandler;
    }
}
