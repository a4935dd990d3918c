package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for Weibo's share handler (the Weibo service is not rebuilt here): a share answers at
 * once, success when it holds text or an image, else failure.
 */
public class WbShareHandler {

	public WbShareHandler(Activity activity) {
	}

	public boolean registerApp(String appKey, String redirectUrl) {
		return !TextUtils.isEmpty(appKey);
	}

	public void shareMessage(WeiboMultiMessage message, WbShareCallback callback) {
		if (!TextUtils.isEmpty(message.text) || message.image != null)
			callback.onWbShareSuccess();
		else
			callback.onWbShareFail();
	}
}
