/*
 * Receives the strategy list HTTP response and parses it with Gson into
 * JSONResult<List<Strategy>>. When code is 0 and data is present, it appends the data to the
 * activity's strategies. A failed request is ignored, and a parse error only prints its stack
 * trace. The adapter is notified after every successful response, even one that added nothing.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Strategy;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class StrategyListResponseHandler extends AsyncHttpResponseHandler {
    final StrategyListActivity activity;

    StrategyListResponseHandler(StrategyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The bytes are decoded with the platform's default charset.
        String responseString = new String(responseBody);
        JSONResult<List<Strategy>> stored;
        try {
        	Type responseType = new StrategyListTypeToken(this).getType();
        	stored = new Gson().fromJson(responseString, responseType);
            if ((stored != null) && (stored.code == 0) && (stored.data != null)) {
            	// Results are appended, so repeated responses add to the list rather than
            	// replacing it.
            	activity.strategies.addAll(stored.data);
            }
        } catch (JsonParseException e) {
        	e.printStackTrace();
        }
        new StringBuilder().append(activity.strategies.size());
        if (activity.strategies.size() == 1) {
        	// With exactly one strategy, the list divider height is set to 0.
        	activity.listView.setDividerHeight(0);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
