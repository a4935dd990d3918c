/*
 * The activity acts as its own share listener. onCreate builds the message from ConfigGlobal and
 * hands it to the Weibo handler. Each of the three outcome callbacks sends one SHARE_OK message
 * with its status and finishes.
 */
package com.lorralio.unity.sdk;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.lorralio.unity.sdk.utils.ConfigGlobal;
import com.lorralio.unity.sdk.utils.Tools;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.share.WeiboMultiMessage;

/**
 * Shares the text, link and Base64 image that share_weibo put in ConfigGlobal to Weibo, sends
 * SHARE_OK with the outcome, then finishes.
 */
public class WBShareActivity extends Activity implements WbShareCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WbShareHandler shareHandler = new WbShareHandler(this);
		// Registers with the app key and redirect address from ConfigGlobal before any message is
		// shared.
		shareHandler.registerApp(ConfigGlobal.weibo_app_key, ConfigGlobal.weibo_app_ReURL);
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.text = ConfigGlobal.share_text;
		message.actionUrl = ConfigGlobal.share_url;
		// share_bitmap must already be set. decodeByteArray returns null for bytes that are not an
		// image, in which case the message carries no image.
		byte[] bytes = Base64.decode(ConfigGlobal.share_bitmap, Base64.DEFAULT);
		message.image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// The result returns through the three callbacks below.
		shareHandler.shareMessage(message, this);
	}

	@Override
	public void onWbShareSuccess() {
		Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_SUCCESS);
		finish();
	}

	@Override
	public void onWbShareCancel() {
		Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_CANCEL);
		finish();
	}

	@Override
	public void onWbShareFail() {
		Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_ERROR);
		finish();
	}
}
