// Stand-in for the outside WeChat SDK (not rebuilt), written from the app's callers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Hands a request to the WeChat app; false when it could not be sent. */
	boolean sendReq(BaseReq req);

	/** Gives the response carried by the intent to handler.onResp; false when it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
