package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Tencent QQ's profile query (the QQ service is not rebuilt here): answers at once,
 * with a profile for a valid token, else an error.
 */
public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		if (token == null || !token.isValid()) {
			listener.onError(new UiError(100030, "token invalid"));
			return;
		}
		try {
			JSONObject profile = new JSONObject();
			profile.put("ret", 0);
			// Real QQ returns the user's own nickname; here it is "QQ_" plus the open id's first
			// six characters.
			profile.put("nickname", "QQ_" + token.getOpenId().substring(0, 6));
			listener.onComplete(profile);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
		}
	}
}
