/*
 * A Gson type token for SearchTags, used when SearchTagsHandler parses the tag JSON.
 */
package com.cysavik.activity;

import com.cysavik.model.SearchTags;
import com.google.gson.reflect.TypeToken;

final class SearchTagsType extends TypeToken<SearchTags> {
  final SearchTagsHandler handler;

  SearchTagsType(SearchTagsHandler handler) {
    this.handler = handler;
  }
}
