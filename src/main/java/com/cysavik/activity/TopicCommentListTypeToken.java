/*
 * Captures JSONResult<List<TopicComment>> as a TypeToken subclass so TopicMessageHandler can have
 * Gson build a typed comment list for message 3.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.TopicComment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class TopicCommentListTypeToken extends TypeToken<JSONResult<List<TopicComment>>>
{

    TopicCommentListTypeToken(TopicMessageHandler topicmessagehandler)
    {
        super();
        handler = topicmessagehandler;
    }

    final TopicMessageHandler handler;
}
