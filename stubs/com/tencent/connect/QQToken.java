package com.tencent.connect;

/**
 * Stand-in for Tencent QQ's session token (the QQ service is not rebuilt here).
 */
public class QQToken {
	String openId;
	String accessToken;
	long expiresAt;

	public boolean isValid() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, long expiresAt) {
		this.accessToken = accessToken;
		this.expiresAt = expiresAt;
	}
}
