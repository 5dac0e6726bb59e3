// Stand-in for the outside WeChat SDK (not rebuilt), written from the app's callers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
