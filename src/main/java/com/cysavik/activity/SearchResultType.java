/*
 * A Gson type token that captures JSONResult<List<SearchItem>>, letting SearchResponseHandler
 * deserialize the generic search response in one call.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.SearchItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SearchResultType extends TypeToken<JSONResult<List<SearchItem>>> {
  final SearchResponseHandler handler;

  SearchResultType(SearchResponseHandler handler) {
    this.handler = handler;
  }
}
