// Stand-in for the outside Sina Weibo SDK (not rebuilt), written from the app's callers.
// There is no Weibo service here: every call answers the listener with onWeiboException.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		// This fails at once, before upload returns; the SDK answers after its request.
		listener.onWeiboException(NoService.exception("statuses/upload"));
	}

	public void uploadUrlText(String content, String imageUrl, String picId, String lat, String lon,
			RequestListener listener) {
		listener.onWeiboException(NoService.exception("statuses/upload_url_text"));
	}
}
