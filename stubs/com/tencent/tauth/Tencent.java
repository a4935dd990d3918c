package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.QQToken;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Tencent QQ's sign-in and share SDK (the QQ service is not rebuilt here). Every
 * request is answered at once on the calling thread.
 */
public class Tencent {

	private static final String EXPIRES_IN = "7776000";

	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		Tencent tencent = new Tencent();
		// The open id depends only on the app id, so every user gets the same one, unlike QQ,
		// which issues one per user.
		tencent.token.setOpenId(UUID.nameUUIDFromBytes(("qq" + appId).getBytes()).toString()
				.replace("-", "").toUpperCase());
		return tencent;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		try {
			JSONObject json = new JSONObject();
			json.put("ret", 0);
			json.put("openid", token.getOpenId());
			json.put("access_token", UUID.randomUUID().toString().replace("-", ""));
			json.put("expires_in", EXPIRES_IN);
			listener.onComplete(json);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
		}
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
	}

	public boolean isSessionValid() {
		return token.isValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	private void share(Bundle params, IUiListener listener) {
		Object image = params.get("imageLocalUrl");
		if (image instanceof ArrayList && !((ArrayList<?>) image).isEmpty())
			image = ((ArrayList<?>) image).get(0);
		if (params.getString("title") == null || params.getString("targetUrl") == null) {
			listener.onError(new UiError(-6, "title and targetUrl are required"));
		} else if (!(image instanceof String) || !new File((String) image).isFile()) {
			listener.onError(new UiError(-6, "no image file: " + image));
		} else {
			listener.onComplete(new JSONObject());
		}
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
			IUiListener listener) {
		// Always false here, unlike the real method, which passes QQ's answer to the listener.
		return false;
	}
}
