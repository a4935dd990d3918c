package com.dalterio.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.utils.DeviceInfo;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.HashMap;
import java.util.UUID;

/**
 * Stand-in for the maker's account, payment and float-window service (its screens and server are
 * not rebuilt here). It answers on the main thread, as its screens would. Payment answers unpaid;
 * only a test may set the next answer through nextAnswer.
 */
public class SdkCoreImpl {

	public static final String ANSWER_CANCEL = "cancel", ANSWER_FAIL = "fail", ANSWER_PAID = "paid";
	/** The next call's answer, set only by a test; null answers as the service does. */
	public static String nextAnswer = null;

	private static final String TAG = "SdkCoreImpl", FLOAT_TAG = "sdk_float_window";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ResultCallback logoutCallback;
	private SdkActionCallback switchCallback;

	public SdkCoreImpl(Context context) {
	}

	private static String takeAnswer() {
		String answer = nextAnswer;
		nextAnswer = null;
		return answer;
	}

	private void answer(final SdkActionCallback callback, final String answer, final Bundle ok,
			final String failure) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ANSWER_CANCEL.equals(answer))
					callback.onCancel(ANSWER_CANCEL);
				else if (ANSWER_FAIL.equals(answer) || ok == null)
					callback.onFailed(failure);
				else
					callback.onSuccess(ok);
			}
		});
	}

	public void init(Context context, String appKey, final ResultCallback callback) {
		final boolean ok = !ANSWER_FAIL.equals(takeAnswer());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ok)
					callback.onSuccess(new Bundle());
				else
					callback.onFail("init failed");
			}
		});
	}

	public void setUserLogoutCallback(ResultCallback callback) {
		logoutCallback = callback;
	}

	public void setUserSwitchCallback(SdkActionCallback callback) {
		switchCallback = callback;
	}

	/**
	 * Only logs the role info; nothing is sent anywhere.
	 */
	public void submitRoleInfo(HashMap<String, String> info) {
		Log.d(TAG, "submitRoleInfo " + info);
	}

	public void userLogin(Context context, SdkActionCallback callback) {
		String answer = takeAnswer();
		answer(callback, answer, ANSWER_CANCEL.equals(answer) || ANSWER_FAIL.equals(answer) ? null
				: account(context), "login failed");
	}

	public void userSwitch(Context context, SdkActionCallback callback) {
		userLogin(context, callback);
	}

	/**
	 * Builds the account on the device rather than from a server: uid is the first 16 characters
	 * of CommonUtil.Md5 of the device id, is_reg is true only when no token was stored before, and
	 * each login stores a new random token.
	 */
	private Bundle account(Context context) {
		String uid = CommonUtil.Md5(new DeviceInfo(context).getDeviceId()).substring(0, 16);
		String token = UUID.randomUUID().toString().replace("-", "");
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("uname", "sj_" + uid.substring(0, 8));
		bundle.putString("vname", "玩家" + uid.substring(0, 4));
		bundle.putString("token", token);
		bundle.putBoolean("is_reg", TextUtils.isEmpty(CommonDataConfig.getUserToken(context)));
		CommonDataConfig.setUserToken(context, token);
		return bundle;
	}

	public void userPay(Context context, PayInfoBean info, SdkActionCallback callback) {
		Bundle paid = null;
		String answer = takeAnswer();
		if (ANSWER_PAID.equals(answer)) {
			paid = new Bundle();
			paid.putString("no", info.getOrder_no());
		}
		answer(callback, answer, paid, "unpaid: order " + info.getOrder_no() + " was not paid");
	}

	public void userExit(Context context, SdkActionCallback callback) {
		answer(callback, takeAnswer(), new Bundle(), "exit failed");
	}

	public void showVisitorTip(Context context) {
		CommonUtil.showToast(context, "游客账号，请尽快绑定账号");
	}

	/**
	 * The float window is a plain button added once per window and found again by its tag;
	 * clicking it reports a logout.
	 */
	public void showFloatWindow(Context context) {
		Activity activity = (Activity) context;
		View button = activity.getWindow().getDecorView().findViewWithTag(FLOAT_TAG);
		if (button == null) {
			button = new Button(activity);
			((Button) button).setText("账号");
			button.setTag(FLOAT_TAG);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (logoutCallback != null)
						logoutCallback.onSuccess(new Bundle());
				}
			});
			activity.addContentView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
		}
		button.setVisibility(View.VISIBLE);
	}

	public void hideFloatWindow(Context context) {
		View button = ((Activity) context).getWindow().getDecorView().findViewWithTag(FLOAT_TAG);
		if (button != null)
			button.setVisibility(View.GONE);
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onStop() {
		Log.d(TAG, "onStop");
	}
}
