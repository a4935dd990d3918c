/*
 * Singleton facade between the game's bridge and SJoySdkCore. doInit stores the game's callback in
 * the one field every wrapper reads, and registers the core's standing logout and switch
 * listeners. Each action then forwards to the core with an anonymous callback that turns the
 * core's answer into one SJoyMsdkCallback call; a cancel is reported as a failure with a fixed
 * text. The pay and role maps become beans through fill, which sets fields by reflection. Every
 * outcome reads the field doInit sets, so doInit is expected to run before any other call.
 */
package com.dalterio.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.AppConfig;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.model.bean.SubmitRoleBean;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Joins the game's bridge to SJoySdkCore: calls go on to the core, and every outcome comes back
 * through the SJoyMsdkCallback given to doInit.
 */
public class SJoyMSDK {

	/**
	 * Created eagerly when the class loads; the private constructor makes this the only instance.
	 */
	private static final SJoyMSDK instance = new SJoyMSDK();

	/**
	 * Set only by doInit. The anonymous callbacks read this field when an answer arrives rather
	 * than capturing it, so a later doInit sends even pending answers to the newer callback.
	 */
	private SJoyMsdkCallback callback;

	private SJoyMSDK() {
	}

	public static SJoyMSDK getInstance() {
		return instance;
	}

	/**
	 * The SDK's settings; null when the settings file is missing.
	 */
	public AppConfig getAppConfig(Context context) {
		// Reads the asset again on each call; nothing is cached.
		return AppConfig.read(context);
	}

	/**
	 * Stores the callback first, so answers from the core reach it. The logout and switch
	 * listeners registered here stay with the core for the session.
	 */
	public void doInit(Activity activity, String appKey, SJoyMsdkCallback msdkCallback) {
		callback = msdkCallback;
		SJoySdkCore core = SJoySdkCore.getInstance();
		// The success bundle is dropped; the game only learns that init succeeded.
		core.init(activity, appKey, new ResultCallback() {
			@Override
			public void onSuccess(Bundle result) {
				callback.onInitSuccess();
			}

			@Override
			public void onFail(String msg) {
				callback.onInitFail(msg);
			}
		});
		// Every logout the core reports, however it was started, arrives through this listener.
		core.setUserLogoutCallback(new ResultCallback() {
			@Override
			public void onSuccess(Bundle result) {
				callback.onLogoutSuccess();
			}

			@Override
			public void onFail(String msg) {
				callback.onLogoutFail(msg);
			}
		});
		// The same mapping that userSwitch uses, so a switch the core begins itself and one the
		// game asks for report alike.
		core.setUserSwitchCallback(switchCallback());
	}

	public void userLogin(Activity activity) {
		SJoySdkCore.getInstance().userLogin(activity, new SdkActionCallback() {
			@Override
			public void onSuccess(Bundle bundle) {
				callback.onLoginSuccess(bundle);
			}

			@Override
			public void onFailed(String msg) {
				callback.onLoginFail(msg);
			}

			@Override
			public void onCancel(String msg) {
				// The core's cancel text is dropped and the fixed "login_cancel" goes to
				// onLoginFail, so only that text tells a cancel from a failure.
				callback.onLoginFail("login_cancel");
			}
		});
	}

	public void userSwitch(Activity activity) {
		SJoySdkCore.getInstance().userSwitch(activity, switchCallback());
	}

	/**
	 * A new stateless instance on each call. Cancels become onUserSwitchFail("switch_cancel").
	 */
	private SdkActionCallback switchCallback() {
		return new SdkActionCallback() {
			@Override
			public void onSuccess(Bundle bundle) {
				callback.onUserSwitchSuccess(bundle);
			}

			@Override
			public void onFailed(String msg) {
				callback.onUserSwitchFail(msg);
			}

			@Override
			public void onCancel(String msg) {
				callback.onUserSwitchFail("switch_cancel");
			}
		};
	}

	public void userPay(Activity activity, HashMap<String, String> payInfos) {
		// Map keys must match PayInfoBean's field names. For example,
		// {"money":"6","order_no":"o1","x":"y"} sets money and order_no, ignores x, and leaves the
		// other seven fields null.
		SJoySdkCore.getInstance().userPay(activity, fill(new PayInfoBean(), payInfos), new SdkActionCallback() {
			@Override
			public void onSuccess(Bundle bundle) {
				callback.onPaySuccess(bundle);
			}

			@Override
			public void onFailed(String msg) {
				callback.onPayFail(msg);
			}

			@Override
			public void onCancel(String msg) {
				// The core's message is replaced with "pay_cancel".
				callback.onPayFail("pay_cancel");
			}
		});
	}

	/**
	 * Failure and cancel both call onExitGameFail, which has no message, so the game cannot tell
	 * them apart.
	 */
	public void doExitGame(Activity activity) {
		SJoySdkCore.getInstance().userExit(activity, new SdkActionCallback() {
			@Override
			public void onSuccess(Bundle bundle) {
				callback.onExitGameSuccess();
			}

			@Override
			public void onFailed(String msg) {
				callback.onExitGameFail();
			}

			@Override
			public void onCancel(String msg) {
				callback.onExitGameFail();
			}
		});
	}

	/**
	 * All four role events take the same path, so the core is not told which event it was.
	 */
	public void roleCreate(HashMap<String, String> roleInfo) {
		submitRole(roleInfo);
	}

	public void roleEnterGame(HashMap<String, String> roleInfo) {
		submitRole(roleInfo);
	}

	public void roleUpgrade(HashMap<String, String> roleInfo) {
		submitRole(roleInfo);
	}

	public void roleUpdate(HashMap<String, String> roleInfo) {
		submitRole(roleInfo);
	}

	/**
	 * A null map (malformed JSON from the game) stores nothing, as updateRoleInfos ignores a null
	 * bean, and is still submitted.
	 */
	private void submitRole(HashMap<String, String> roleInfo) {
		SJoySdkCore core = SJoySdkCore.getInstance();
		// The bean goes to updateRoleInfos, while submitRoleInfo always receives the raw map, null
		// included.
		core.updateRoleInfos(roleInfo == null ? null : fill(new SubmitRoleBean(), roleInfo));
		core.submitRoleInfo(roleInfo);
	}

	/**
	 * Sets each field of the bean to the map's value under the field's name.
	 */
	private static <T> T fill(T bean, Map<String, String> values) {
		try {
			for (Field field : bean.getClass().getDeclaredFields()) {
				field.setAccessible(true);
				field.set(bean, values.get(field.getName()));
			}
		} catch (IllegalAccessException e) {
			// Turns the checked reflection error into an unchecked one; setAccessible above allows
			// the access.
			throw new IllegalStateException(e);
		}
		return bean;
	}

	/**
	 * The core's lifecycle calls need the activity that doInit gave it, so they wait for doInit.
	 */
	public void onResume() {
		if (callback != null)
			SJoySdkCore.getInstance().onResume();
	}

	public void onPause() {
		if (callback != null)
			SJoySdkCore.getInstance().onPause();
	}

	public void onStop() {
		if (callback != null)
			SJoySdkCore.getInstance().onStop();
	}

	/**
	 * This method and the four after it accept the remaining lifecycle calls and do nothing.
	 */
	public void onStart() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}
}
