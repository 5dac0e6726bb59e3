/*
 * Captures the type JSONResult of a list of DialogMessage so Gson can parse that generic shape
 * despite erasure.
 */
package com.cysavik.activity;

import com.cysavik.model.DialogMessage;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DialogMessageListTypeToken extends TypeToken<JSONResult<List<DialogMessage>>>
{
  final ChatLoadHandler owner;

  DialogMessageListTypeToken(ChatLoadHandler owner)
  {
    this.owner = owner;
  }
}
