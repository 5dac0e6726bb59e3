// Stand-in for the outside Sina Weibo SDK (not rebuilt), written from the app's callers.
// There is no Weibo client and no Weibo service here: authorize answers onWeiboException.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public boolean isWeiboAppInstalled() {
		return false;
	}

	public void authorize(WeiboAuthListener listener) {
		// The SDK falls back to web login; this always fails.
		listener.onWeiboException(new WeiboException("Weibo client is not installed"));
	}

	/** No Weibo screen is ever started, so there is no result to hand on. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
