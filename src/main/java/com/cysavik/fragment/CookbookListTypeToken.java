/*
 * Captures the generic type JSONResult<List<TrendCookbook>> so Gson can parse the wrapped cookbook
 * page in CookbookResponseHandler.
 */
package com.cysavik.fragment;

import com.cysavik.model.JSONResult;
import com.cysavik.model.TrendCookbook;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CookbookListTypeToken extends TypeToken<JSONResult<List<TrendCookbook>>> {

  final CookbookResponseHandler handler;

  CookbookListTypeToken(CookbookResponseHandler handler) {
    this.handler = handler;
  }

}
