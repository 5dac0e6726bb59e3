/*
 * Captures the type JSONResult of one DialogMessage so Gson can parse a single-message reply.
 */
package com.cysavik.activity;

import com.cysavik.model.DialogMessage;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

final class DialogMessageTypeToken extends TypeToken<JSONResult<DialogMessage>>
{
  final ChatMessageHandler handler;

  DialogMessageTypeToken(ChatMessageHandler handler)
  {
    this.handler = handler;
  }
}
