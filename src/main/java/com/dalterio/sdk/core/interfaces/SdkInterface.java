/*
 * The core's calls: init and two standing listeners, per-action calls that each take their own
 * callback, and three lifecycle hooks.
 */
package com.dalterio.sdk.core.interfaces;

import android.content.Context;

import com.dalterio.sdk.core.model.bean.PayInfoBean;

import java.util.HashMap;

/**
 * The SDK's account, payment and lifecycle calls, implemented by SJoySdkCore.
 */
public interface SdkInterface {
	void init(Context context, String appKey, ResultCallback callback);

	void setUserLogoutCallback(ResultCallback callback);

	void setUserSwitchCallback(SdkActionCallback callback);

	/**
	 * Takes the role as a raw map; SJoyMSDK passes the game's map on unchanged, even when it is
	 * null.
	 */
	void submitRoleInfo(HashMap<String, String> info);

	void userLogin(Context context, SdkActionCallback callback);

	void userSwitch(Context context, SdkActionCallback callback);

	void userPay(Context context, PayInfoBean info, SdkActionCallback callback);

	void userExit(Context context, SdkActionCallback callback);

	void onResume();

	void onPause();

	void onStop();
}
