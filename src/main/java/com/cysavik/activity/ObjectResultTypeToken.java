/*
 * Captures JSONResult with an untyped payload so Gson can read a reply's code.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class ObjectResultTypeToken extends TypeToken<JSONResult<Object>>
{
  final ChatSendResponseHandler handler;

  ObjectResultTypeToken(ChatSendResponseHandler handler)
  {
    this.handler = handler;
  }
}
