/*
 * Each method writes one debug log; enabled shows only in init's line.
 */
package com.dalterio.sdk.core.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Reyun analytics service (not rebuilt here): it only logs.
 */
public class ReyunStats {

	private static final String TAG = "ReyunStats";
	private static boolean enabled;

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void init(Context context, String appKey, String channelId) {
		Log.d(TAG, "init enabled=" + enabled + " appKey=" + appKey + " channel=" + channelId);
	}

	public static void onRegister(String uid) {
		Log.d(TAG, "register " + uid);
	}

	public static void onLogin(String uid) {
		Log.d(TAG, "login " + uid);
	}

	public static void onLogout() {
		Log.d(TAG, "logout");
	}

	public static void onPay(String orderNo, float money) {
		Log.d(TAG, "pay " + orderNo + " " + money);
	}
}
