// Stand-in for the outside Sina Weibo SDK (not rebuilt), written from the app's callers.
package com.sina.weibo.sdk.openapi;

import org.json.JSONException;
import org.json.JSONObject;

import com.sina.weibo.sdk.exception.WeiboException;

/** The exception that an API call gets here: its message is error JSON that ErrorInfo.parse reads. */
final class NoService {
	private NoService() {
	}

	static WeiboException exception(String request) {
		JSONObject error = new JSONObject();
		try {
			error.put("error", "Weibo service is not available");
			error.put("error_code", "-1");
			error.put("request", request);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new WeiboException(error.toString());
	}
}
