/*
 * Saves and restores a Weibo Oauth2AccessToken as four values in a private SharedPreferences file.
 * saveAccessToken writes them and readAccessToken rebuilds a token from them; both use the same
 * key constants.
 */
package com.cysavik.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in SharedPreferences so that sharing does not ask for
 * authorisation again while the token is valid.
 */
public final class TokenStore {
	/**
	 * Both methods depend on these exact names, so renaming one means a token saved earlier is no
	 * longer found.
	 */
	private static final String PREFS_NAME = "weibo_token";
	private static final String KEY_UID = "uid";
	private static final String KEY_TOKEN = "access_token";
	private static final String KEY_REFRESH_TOKEN = "refresh_token";
	private static final String KEY_EXPIRES_TIME = "expires_time";

	private TokenStore() {
	}

	/** Stores the token; a null token is ignored. */
	public static void saveAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_TOKEN, token.getToken());
		editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
		editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a read straight after already sees the new values.
		editor.apply();
	}

	/** The stored token, or an empty (invalid) one when nothing was stored. Never null. */
	public static Oauth2AccessToken readAccessToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (context == null) {
			return token;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Keys that were never written read back as empty text and an expiry of 0.
		token.setUid(prefs.getString(KEY_UID, ""));
		token.setToken(prefs.getString(KEY_TOKEN, ""));
		token.setRefreshToken(prefs.getString(KEY_REFRESH_TOKEN, ""));
		token.setExpiresTime(prefs.getLong(KEY_EXPIRES_TIME, 0));
		return token;
	}
}
