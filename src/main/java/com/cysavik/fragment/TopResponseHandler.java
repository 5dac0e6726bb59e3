/*
 * Replaces the fragment's tops with a parsed list of top entries and rebuilds the banner views.
 * Auto-scroll is stopped before the list changes. refreshTopViews runs even after a failed parse,
 * while a network failure does nothing.
 */
package com.cysavik.fragment;

import com.cysavik.model.JSONResult;
import com.cysavik.model.Top;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class TopResponseHandler extends AsyncHttpResponseHandler {
	final TimelineFragment owner;

	TopResponseHandler(TimelineFragment owner) {
		this.owner = owner;
	}

    public final void onFailure(int statusCode,
			Header[] headers, byte[] responseBody,
			Throwable error) {
    }

    public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String respStr = new String(responseBody);

		try {
			Type type = new TopListTypeToken(this).getType();
			Gson gson = new Gson();
			JSONResult<List<Top>> jsonResult = gson.fromJson(respStr,type);
			// The old tops stay in place unless the response code is 0 and data is present.
			if (jsonResult != null) {
				if (jsonResult.code == 0) {
					if (jsonResult.data != null) {
						owner.stopTopAutoScroll();
						owner.tops.clear();
						owner.tops.addAll(jsonResult.data);
					}
				}
			}

        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        
		owner.refreshTopViews();
	}
}
