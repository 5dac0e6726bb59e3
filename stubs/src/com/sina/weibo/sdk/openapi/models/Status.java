// Stand-in for the outside Sina Weibo SDK (not rebuilt), written from the app's callers.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/** A posted status; null when the text is not a JSON object. */
public class Status {
	public static Status parse(String json) {
		try {
			// The SDK fills fields; this reads none.
			new JSONObject(json == null ? "" : json);
			return new Status();
		} catch (JSONException e) {
			return null;
		}
	}
}
