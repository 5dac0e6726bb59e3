/*
 * Captures JSONResult<TopicInfo> as a TypeToken subclass; TopicMessageHandler uses it to parse
 * topic details from message 1.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.TopicInfo;
import com.google.gson.reflect.TypeToken;

final class TopicInfoTypeToken extends TypeToken<JSONResult<TopicInfo>>
{

    TopicInfoTypeToken(TopicMessageHandler topicmessagehandler)
    {
        super();
        handler = topicmessagehandler;
    }

    final TopicMessageHandler handler;
}
