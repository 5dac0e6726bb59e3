/*
 * Gson type token for a JSONResult whose data is a List of LookbookSimple, used when
 * ForwardMessageHandler parses the lookbook list.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.LookbookSimple;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class LookbookListType extends TypeToken<JSONResult<List<LookbookSimple>>> {
  final ForwardMessageHandler handler;

  LookbookListType(ForwardMessageHandler handler) {
    this.handler = handler;
  }
}
