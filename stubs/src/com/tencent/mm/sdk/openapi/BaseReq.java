// Stand-in for the outside WeChat SDK (not rebuilt), written from the app's callers.
package com.tencent.mm.sdk.openapi;

/** A request sent to WeChat. */
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
