// Stand-in for the outside Sina Weibo SDK (not rebuilt), written from the app's callers.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
