// Stand-in for the outside Sina Weibo SDK (not rebuilt), written from the app's callers.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
