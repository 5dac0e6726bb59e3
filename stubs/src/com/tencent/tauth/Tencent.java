// Stand-in for the outside QQ open SDK (not rebuilt), written from the app's callers.
// There is no QQ client on this device: login and share answer the listener with onError.
// The token and openid given to it are held.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	/** Error code of this stand-in for "no QQ client installed". */
	private static final int ERROR_NO_CLIENT = -1;

	private final QQToken token;

	protected Tencent() {
		this.token = new QQToken();
	}

	/**
	 * The appId and context are ignored, unlike the QQ SDK, which binds the instance to appId.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** No QQ screen is ever started, so there is no result to hand on. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	/**
	 * The body is empty, so the listener is never called, unlike the QQ SDK, which hands it the
	 * result of a QQ screen.
	 */
	public static void handleResultData(Intent data, IUiListener listener) {
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(noClient());
		return ERROR_NO_CLIENT;
	}

	public void logout(Context context) {
		token.setAccessToken(null, null);
		token.setOpenId(null);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(noClient());
	}

	private static UiError noClient() {
		return new UiError(ERROR_NO_CLIENT, "QQ client is not installed", null);
	}
}
