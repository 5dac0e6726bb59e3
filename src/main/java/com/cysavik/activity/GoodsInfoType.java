/*
 * Gson type token for a JSONResult whose data is one GoodsInfo, used to parse product detail
 * responses.
 */
package com.cysavik.activity;

import com.cysavik.model.GoodsInfo;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class GoodsInfoType extends TypeToken<JSONResult<GoodsInfo>> {
  final GoodsDetailResponseHandler handler;

  GoodsInfoType(GoodsDetailResponseHandler handler) {
    this.handler = handler;
  }
}
