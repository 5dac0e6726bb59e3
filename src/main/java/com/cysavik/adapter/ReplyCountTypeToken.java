/*
 * Captures the generic type JSONResult<Map<String, String>>, so Gson can parse the reply-count
 * response with its type arguments intact.
 */
package com.cysavik.adapter;

import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ReplyCountTypeToken extends TypeToken<JSONResult<Map<String, String>>> {
    final TopicReplyHandler handler;

    ReplyCountTypeToken(TopicReplyHandler handler) {
        this.handler = handler;
    }
}
