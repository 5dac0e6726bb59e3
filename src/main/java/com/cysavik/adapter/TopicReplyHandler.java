/*
 * Receives the topic_info response that TimelineAdapter requests for a topic row without a reply
 * count. On success the body is decoded to text and parsed by Gson into a JSONResult whose data is
 * a string map. Its reply_count is stored on the shared Topic and shown in the holder captured
 * when the request was made. Because the count is stored on the model, later binds of the topic
 * show it without another request.
 */
package com.cysavik.adapter;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Topic;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Map;

final class TopicReplyHandler extends AsyncHttpResponseHandler {
    private final Topic topic;
    private final TopicViewHolder holder;

    final TimelineAdapter adapter;

    TopicReplyHandler(TimelineAdapter adapter, Topic topic, TopicViewHolder holder) {
        this.adapter = adapter;
        this.topic = topic;
        this.holder = holder;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // new String(bytes) decodes with the platform's default charset.
        String s = new String(responseBody);

        try {
            // The token subclass carries the full generic type, so Gson builds the nested string
            // map rather than working from an erased raw type.
            Type type = new ReplyCountTypeToken(this).getType();
            JSONResult<Map<String, String>> result = new Gson().fromJson(s, type);

            if (result != null && result.data != null) {
                topic.replies = (String) result.data.get("reply_count");

                if (topic.replies != null) {
                    // A non-numeric count throws NumberFormatException, which the catch below
                    // handles.
                    int replyCount = Integer.parseInt(topic.replies);
                    if (replyCount > 0) {
                        holder.numberView.setText("已有" + replyCount + "人参与讨论");
                    } else {
                        holder.numberView.setText("");
                    }
                }
            }
        } catch (JsonParseException e) {
            // Malformed JSON is printed and otherwise ignored, so the row keeps its current text
            // and topic.replies is left unchanged.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored. topic.replies stays null, so the next bind of this topic sends the
     * request again.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
