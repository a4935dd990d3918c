/*
 * Singleton wrapper around the inner SDK core: init builds that core and sets up the GdtTracker
 * and ReyunStats trackers. Login, switch, pay and exit delegate to it with callbacks that update a
 * static login flag, the stored token, stats reports and the floating window around forwarding to
 * the caller. The floating window is hidden before each action and shown again on some outcomes,
 * always posted to the main looper. Role details are stored locally, not sent.
 */
package com.dalterio.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.sdk.core.SdkCoreImpl;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.interfaces.SdkInterface;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.model.bean.SubmitRoleBean;
import com.dalterio.sdk.core.utils.ReyunStats;
import com.dalterio.sdk.gdt.GdtTracker;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.HashMap;

public class SJoySdkCore implements SdkInterface {
	
	private static SJoySdkCore instance;
	private static byte[] lock = new byte[0];



	/**
	 * coreImpl and context are set only by init, and the action, setter and lifecycle methods use
	 * them, so init must be called first and with an Activity, since several methods cast context
	 * to Activity.
	 */
	private SdkCoreImpl coreImpl;
	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());
	
	private SJoySdkCore() {

	}

	public static SJoySdkCore getInstance() {
		if (null == instance) {
			synchronized (lock) {
				if (null == instance)
					instance = new SJoySdkCore();
			}
		}
		return instance;
	}

	@Override
	public void init(Context context, String appKey, final ResultCallback callback) {

		this.context = context;
		coreImpl = new SdkCoreImpl(context);
		coreImpl.init(context, appKey, callback);

		GdtTracker.getInstance(((Activity) context).getApplicationContext()).initGDTTacking();


		String appKeyReyun = CommonDataConfig.getOtherSdkReyunAppkey(context);
		// ReyunStats is enabled only when a stored key exists, but its init is called with that
		// key either way.
		if (TextUtils.isEmpty(appKeyReyun)) {
			ReyunStats.setEnabled(false);
		}else {
			ReyunStats.setEnabled(true);
		}

		ReyunStats.init(context, appKeyReyun, CommonDataConfig.getGameMdId(context));
	}

	@Override
	public void setUserLogoutCallback(final ResultCallback callback) {
		// On logout success the stored token is set to the empty string and the flag cleared
		// before the caller hears of it; failures pass through untouched.
		ResultCallback coreImplCallback = new ResultCallback() {
			@Override
			public void onSuccess(Bundle result) {
				//注销成功, 删除本地token
				CommonDataConfig.setUserToken(context, "");

				loggedIn = false;
				callback.onSuccess(result);

			}

			@Override
			public void onFail(String msg) {
				callback.onFail(msg);
			}
		};
		coreImpl.setUserLogoutCallback(coreImplCallback);
	}

	@Override
	public void setUserSwitchCallback(SdkActionCallback callback) {
		coreImpl.setUserSwitchCallback(callback);
	}

	@Override
	public void submitRoleInfo(HashMap<String, String> info) {
		coreImpl.submitRoleInfo(info);
	}

	/**
	 * Static, so shared across the process: true after login or switch success, false after logout
	 * or exit success.
	 */
	public static boolean loggedIn = false;
	@Override
	public void userLogin(final Context context, final SdkActionCallback callback) {
		// hideFloat only posts, so the window is hidden after the current main-thread work, not
		// before coreImpl.userLogin starts.
		hideFloat(context);
		coreImpl.userLogin(context, new SdkActionCallback() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				// Visitors get the tip 1000 ms later and no floating window, while others get the
				// window now; the caller's callback runs before login stats are reported.
				loggedIn = true;
				/*判断游客*/
				if (CommonDataConfig.getUserIsVisitor(context)) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							coreImpl.showVisitorTip(context);
						}
					}, 1000);
				}else {
					showFloat(context);
				}
				callback.onSuccess(bundle);

				reportLoginStats(bundle);
			}
			
			@Override
			public void onFailed(String msg) {
				// On failure the floating window stays hidden; on cancel it is shown again.
				callback.onFailed(msg);
			}
			
			@Override
			public void onCancel(String msg) {
				callback.onCancel(msg);
				showFloat(context);
			}
		});
		
	}
	
	
	@Override
	public void userSwitch(final Context context, final SdkActionCallback callback) {
		hideFloat(context);
		coreImpl.userSwitch(context, new SdkActionCallback() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				loggedIn = true;
				/*判断游客*/
				if (CommonDataConfig.getUserIsVisitor(context)) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							coreImpl.showVisitorTip(context);
						}
					}, 1000);
				}else {
					showFloat(context);
				}
				callback.onSuccess(bundle);

				reportLoginStats(bundle);
			}
			
			@Override
			public void onFailed(String msg) {
				callback.onFailed(msg);
			}
			
			@Override
			public void onCancel(String msg) {
				callback.onCancel(msg);
				showFloat(context);
			}
		});
		
	}
	


	@Override
	public void userPay(final Context context, final PayInfoBean info, final SdkActionCallback callback) {
		hideFloat(context);
		// The cost event is submitted here, before paying, and again on success.
		GdtTracker.getInstance(((Activity) context).getApplicationContext()).submitGDTEvent("MOBILEAPP_COST");
		coreImpl.userPay(context, info, new SdkActionCallback() {

			@Override
			public void onSuccess(Bundle bundle) {
				callback.onSuccess(bundle);
				showFloat(context);
				GdtTracker.getInstance(((Activity) context).getApplicationContext()).submitGDTEvent("MOBILEAPP_COST");

				// The order number comes from result key no; the amount is the request's money
				// string, parsed in reportPayStats.
				reportPayStats(bundle.getString("no"), info.getMoney());
			}

			@Override
			public void onFailed(String msg) {
				callback.onFailed(msg);
				showFloat(context);
			}

			@Override
			public void onCancel(String msg) {
				callback.onCancel(msg);
				showFloat(context);
			}
		});
		
	}
	
	@Override
	public void userExit(final Context context, final SdkActionCallback callback) {
		hideFloat(context);

		// On success the window stays hidden and the token is cleared through the context stored
		// by init, not the argument; on fail or cancel the window is shown again.
		coreImpl.userExit(context, new SdkActionCallback() {

			@Override
			public void onSuccess(Bundle bundle) {
				loggedIn = false;

				ReyunStats.onLogout();
				CommonDataConfig.setUserToken(SJoySdkCore.this.context, "");

				callback.onSuccess(bundle);
			}

			@Override
			public void onFailed(String msg) {
				showFloat(context);
				callback.onFailed(msg);
			}

			@Override
			public void onCancel(String msg) {
				showFloat(context);
				callback.onCancel(msg);
			}
		});
	}

	public void updateRoleInfos(SubmitRoleBean submitRoleBean) {
		// A null bean is ignored; otherwise each field is written to local storage with the
		// context from init.
		if (null == submitRoleBean)
			return;


		CommonDataConfig.setRoleId(context, submitRoleBean.getRoleId());
		CommonDataConfig.setRoleName(context, submitRoleBean.getRoleName());
		CommonDataConfig.setRoleLevel(context, submitRoleBean.getRoleLevel());
		CommonDataConfig.setRoleServerId(context, submitRoleBean.getServerId());
		CommonDataConfig.setRoleServerName(context, submitRoleBean.getServerName());
		CommonDataConfig.setRoleVip(context, submitRoleBean.getVip());
		CommonDataConfig.setRolePartyName(context, submitRoleBean.getPartyName());
		CommonDataConfig.setRoleBalance(context, submitRoleBean.getBalance());
		CommonDataConfig.setRoleExtra(context, submitRoleBean.getExtra());
	}

	
	@Override
	public void onResume() {
		GdtTracker.getInstance(((Activity) context).getApplicationContext()).onResumeGDTTackingStart((Activity) context);
		coreImpl.onResume();
	}
	
	@Override
	public void onPause() {
		GdtTracker.getInstance(((Activity) context).getApplicationContext()).onPauseGDTTackingEnd((Activity) context);
		coreImpl.onPause();
	}
	
	@Override
	public void onStop() {
		coreImpl.onStop();
	}

	/**
	 * Posts to a new main-looper handler, so it may be called from any thread, such as the demo's
	 * exit worker thread.
	 */
	public void showFloat(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				coreImpl.showFloatWindow(context);
			}
		});
	}

	public void hideFloat(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				coreImpl.hideFloatWindow(context);
			}
		});

	}

	/**
	 * A null or empty uid skips reporting; is_reg defaults to false, so a bundle without it is
	 * reported as a login.
	 */
	private void reportLoginStats(Bundle bundle) {

		String uid = bundle.getString("uid");
		boolean isReg = bundle.getBoolean("is_reg", false);

		if (TextUtils.isEmpty(uid)) {
			return;
		}
		if (isReg) {
			ReyunStats.onRegister(uid);
		}else {
			ReyunStats.onLogin(uid);
		}

	}

	private void reportPayStats(String no, String money) {

		// Money 0.1 parses to 0.1f; a null money throws NullPointerException and non-numeric text
		// throws NumberFormatException, both caught, logged and shown as a toast, never rethrown.
		try {
			ReyunStats.onPay(no, Float.parseFloat(money));
		}catch (Exception e) {
			e.printStackTrace();
			CommonUtil.showToast(context, "热云支付成功统计出问题");
		}

	}
}
