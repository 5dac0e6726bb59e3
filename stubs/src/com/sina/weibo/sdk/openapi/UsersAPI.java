// Stand-in for the outside Sina Weibo SDK (not rebuilt), written from the app's callers.
// There is no Weibo service here: every call answers the listener with onWeiboException.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	public void show(long uid, RequestListener listener) {
		// This fails at once; the SDK requests first.
		listener.onWeiboException(NoService.exception("users/show"));
	}
}
