// Stand-in for the outside Sina Weibo SDK (not rebuilt), written from the app's callers.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app key, redirect address and scope that the app registers with Weibo. */
public class AuthInfo {
	private final String appKey;
	private final String redirectUrl;
	private final String scope;

	/**
	 * The context goes unused here, unlike the SDK.
	 */
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
