// Stand-in for the outside Sina Weibo SDK (not rebuilt), written from the app's callers.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/** A Weibo user's name and large avatar address; null when the text is not a JSON object. */
public class User {
	public String screen_name;
	public String avatar_hd;

	public static User parse(String json) {
		try {
			JSONObject object = new JSONObject(json == null ? "" : json);
			User user = new User();
			// Only two of the SDK's user fields are read.
			user.screen_name = object.optString("screen_name");
			user.avatar_hd = object.optString("avatar_hd");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
