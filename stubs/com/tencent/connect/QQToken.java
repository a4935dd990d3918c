package com.tencent.connect;

/**
 * Stand-in for Tencent QQ's session token (the QQ service is not rebuilt here).
 */
public class QQToken {
	String appId;
	String openId;
	String accessToken;
	long expiresAt;

	public boolean isValid() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	public String getOpenId() {
		return openId;
	}

	public void set(String openId, String accessToken, long expiresAt) {
		if (openId != null)
			this.openId = openId;
		if (accessToken != null) {
			this.accessToken = accessToken;
			this.expiresAt = expiresAt;
		}
	}
}
