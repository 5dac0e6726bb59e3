// Stand-in for the outside QQ open SDK (not rebuilt), written from the app's callers.
package com.tencent.connect.auth;

/** The access token with its expiry time (ms) and the openid given to Tencent. */
public class QQToken {
	private String accessToken;
	private long expireTimeMillis;
	private String openId;

	public void setAccessToken(String accessToken, String expiresInSeconds) {
		this.accessToken = accessToken;
		this.expireTimeMillis = accessToken == null ? 0L
				: System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expireTimeMillis;
	}
}
