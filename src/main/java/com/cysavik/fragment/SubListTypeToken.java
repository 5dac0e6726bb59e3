/*
 * Captures the generic type List<Sub> for Gson parsing in CategoryResponseHandler.
 */
package com.cysavik.fragment;

import com.cysavik.model.Sub;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class SubListTypeToken extends TypeToken<List<Sub>> {

  final CategoryResponseHandler handler;

  SubListTypeToken(CategoryResponseHandler handler) {
    this.handler = handler;
  }

}
