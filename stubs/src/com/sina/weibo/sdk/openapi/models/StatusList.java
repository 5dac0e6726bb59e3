// Stand-in for the outside Sina Weibo SDK (not rebuilt), written from the app's callers.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/** A list of statuses; null when the text is not a JSON object. */
public class StatusList {
	public static StatusList parse(String json) {
		try {
			// The SDK fills fields; this reads none.
			new JSONObject(json == null ? "" : json);
			return new StatusList();
		} catch (JSONException e) {
			return null;
		}
	}
}
