/*
 * Demo screen that drives the SDK wrapper. onCreate initialises the HTTP helper and the SDK core,
 * registers switch and logout listeners, then builds a column of buttons for login, account
 * switch, role entry, payment, exit and clearing data. Each button calls one SJoySdkCore method
 * and reports the result with a toast. Lifecycle events are forwarded to the core, and the back
 * key is turned into the exit flow, so the activity finishes only when exit succeeds.
 */
package com.dalterio.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalterio.open.main.OpenHttpUtils;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.DataCleaner;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.model.bean.SubmitRoleBean;
import com.dalterio.sdk.core.utils.DeviceInfo;
import com.dalterio.sdkbase.utils.CommonUtil;

public class SJoyDemoActivity extends Activity {

	/**
	 * Singleton fetched in onCreate; every handler and lifecycle override below dereferences it,
	 * so they rely on onCreate having run.
	 */
	private SJoySdkCore sdkCore;
	private String appKey = "YOUR_APP_KEY";

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		OpenHttpUtils.getInstance().init(getApplication());
		sdkCore = SJoySdkCore.getInstance();
		// init must precede the two setters below, because SJoySdkCore creates its inner core
		// inside init and the setters call straight into that core.
		sdkCore.init(this, appKey, new ResultCallback() {
			@Override
			public void onSuccess(Bundle result) {
				Toast.makeText(SJoyDemoActivity.this, "初始化成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFail(String msg) {
				Toast.makeText(SJoyDemoActivity.this, "初始化失败:" + msg, Toast.LENGTH_SHORT).show();
			}
		});
		System.out.println();
		// Passed to the inner core unchanged; on success it reads uid, uname, vname and token from
		// the bundle, and an absent key shows as null in the text.
		sdkCore.setUserSwitchCallback(new SdkActionCallback() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				Toast.makeText(SJoyDemoActivity.this,
						"切换帐号监听：成功\n uid: " + bundle.getString("uid") + 
						"\n uname: " + bundle.getString("uname") + 
						"\n vname: " + bundle.getString("vname") + 
						"\n token: " + bundle.getString("token"), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailed(String msg) {
				Toast.makeText(SJoyDemoActivity.this, "fail:" + msg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancel(String msg) {
				Toast.makeText(SJoyDemoActivity.this, "cancel:" + msg, Toast.LENGTH_SHORT).show();
			}
		});
		// SJoySdkCore wraps this listener, clearing the stored token and its loggedIn flag before
		// onSuccess runs; success here then starts an account switch at once so the user can sign
		// in again.
		sdkCore.setUserLogoutCallback(new ResultCallback() {
			@Override
			public void onSuccess(Bundle result) {
				Toast.makeText(SJoyDemoActivity.this, "注销成功，请重新发起登录操作.", Toast.LENGTH_SHORT).show();
				//切换帐号
				sdkCore.userSwitch(SJoyDemoActivity.this, new SdkActionCallback() {
					@Override
					public void onSuccess(Bundle bundle) {
						Toast.makeText(SJoyDemoActivity.this,
								"主动切换帐号成功\n uid: " + bundle.getString("uid") +
										"\n uname: " + bundle.getString("uname") +
										"\n vname: " + bundle.getString("vname") +
										"\n token: " + bundle.getString("token"), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailed(String msg) {
						Toast.makeText(SJoyDemoActivity.this, "fail:" + msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onCancel(String msg) {
						Toast.makeText(SJoyDemoActivity.this, "cancel:" + msg, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onFail(String msg) {
				Toast.makeText(SJoyDemoActivity.this, "注销失败，无需操作", Toast.LENGTH_SHORT).show();
			}
		});

		// Buttons are made in code, full width and wrap height; the order they are added to the
		// layout below differs from the order they are built here.
		Button btnLogin = new Button(this);
		btnLogin.setText("登录|注册");
		btnLogin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The click already runs on the main thread, so posting to the main looper only
				// defers the login call until this click handling has returned.
				new Handler(getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						sdkCore.userLogin(SJoyDemoActivity.this, new SdkActionCallback() {

							@Override
							public void onSuccess(Bundle bundle) {
								Toast.makeText(SJoyDemoActivity.this,
										"登录或者注册成功\n uid: " + bundle.getString("uid") +
												"\n uname: " + bundle.getString("uname") +
												"\n vname: " + bundle.getString("vname") +
												"\n token: " + bundle.getString("token"), Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFailed(String msg) {
								Toast.makeText(SJoyDemoActivity.this, "fail:" + msg, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancel(String msg) {
								Toast.makeText(SJoyDemoActivity.this, "cancel:" + msg, Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
			}
		});
		
		Button btnSwitch = new Button(this);
		btnSwitch.setText("切换账号");
		btnSwitch.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		btnSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// userSwitch hides the floating window first; SJoySdkCore shows it again on
				// cancel, or on success for a non-visitor account, and leaves it hidden on
				// failure.
				sdkCore.userSwitch(SJoyDemoActivity.this, new SdkActionCallback() {
					
					@Override
					public void onSuccess(Bundle bundle) {
						Toast.makeText(SJoyDemoActivity.this,
								"主动切换帐号成功\n uid: " + bundle.getString("uid") + 
								"\n uname: " + bundle.getString("uname") + 
								"\n vname: " + bundle.getString("vname") + 
								"\n token: " + bundle.getString("token"), Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFailed(String msg) {
						Toast.makeText(SJoyDemoActivity.this, "fail:" + msg, Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onCancel(String msg) {
						Toast.makeText(SJoyDemoActivity.this, "cancel:" + msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		
		Button btnSubRole = new Button(this);
		btnSubRole.setText("录入角色");
		btnSubRole.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		btnSubRole.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fixed sample values; updateRoleInfos only stores each field locally through
				// CommonDataConfig and returns nothing, so no result is shown.
				SubmitRoleBean submitRoleBean = new SubmitRoleBean();
				submitRoleBean.setRoleId("007");
				submitRoleBean.setRoleName("詹姆斯邦德");
				submitRoleBean.setRoleLevel("88");
				submitRoleBean.setServerId("001");
				submitRoleBean.setServerName("开天辟地");
				submitRoleBean.setVip("7");
				submitRoleBean.setBalance("100");
				submitRoleBean.setPartyName("地球人一家亲");
				submitRoleBean.setExtra("拓展字段");
				sdkCore.updateRoleInfos(submitRoleBean);
			}
		});
		
		Button btnClear = new Button(this);
		btnClear.setText("清除数据");
		btnClear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		btnClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DataCleaner(SJoyDemoActivity.this).clean(SJoyDemoActivity.this);
				// The toast is shown once clean returns, without any result check.
				Toast.makeText(SJoyDemoActivity.this, "清除数据成功", Toast.LENGTH_SHORT).show();
			}
		});
		
		Button btnExit = new Button(this);
		btnExit.setText("退出游戏");
		btnExit.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		btnExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// userExit is started on a new worker thread; the floating window changes inside
				// it are posted to the main looper by SJoySdkCore, so they do not run on this
				// thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						sdkCore.userExit(SJoyDemoActivity.this, new SdkActionCallback() {
							
							@Override
							public void onSuccess(Bundle bundle) {
								SJoyDemoActivity.this.finish();
							}
							
							@Override
							public void onFailed(String msg) {

								Toast.makeText(SJoyDemoActivity.this, "fail:" + msg, Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onCancel(String msg) {
								
								Toast.makeText(SJoyDemoActivity.this, "cancel:" + msg, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}).start();
			}
		});
		
		Button btnPay = new Button(this);
		btnPay.setText("支付");
		btnPay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		btnPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// new Handler() binds to the current thread's looper, which for a click is the
				// main looper, so this also defers the pay call.
				new Handler().post(new Runnable() {

					@Override
					public void run() {

						PayInfoBean payInfo = new PayInfoBean();
						payInfo.setMoney("0.1");
						// The order number is the prefix followed by the current time in
						// milliseconds, so repeated taps give different numbers unless two fall in
						// the same millisecond.
						payInfo.setOrder_no("s_oder_" + System.currentTimeMillis());
						payInfo.setOrder_name("一毛钱都不给我");
						payInfo.setOrder_ext("!*()");
						payInfo.setRole_id("110");
						payInfo.setRole_name("张三李四");
						payInfo.setRole_level("12");
						payInfo.setServer_id("131415");
						payInfo.setServer_name("梦回大唐");
						// On success SJoySdkCore also reports the payment, taking the order number
						// from the result bundle key no and parsing the money string 0.1 as a
						// float.
						sdkCore.userPay(SJoyDemoActivity.this, payInfo, new SdkActionCallback() {
							@Override
							public void onSuccess(Bundle bundle) {
								// The application context is used for these toasts, while the
								// other handlers use the activity.
								Toast.makeText(getApplicationContext(), "支付成功，请CP发货", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onFailed(String msg) {
								Toast.makeText(getApplicationContext(), "fail:"+msg, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancel(String msg) {
								Toast.makeText(getApplicationContext(), "cancel:"+msg, Toast.LENGTH_SHORT).show();
							}
						});

					}
				});
				
				
			}
		});
		
		// Vertical, centred column on a white background; the final order is login, switch, role,
		// pay, exit, clear.
		LinearLayout parentLayout = new LinearLayout(this);
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		parentLayout.setGravity(Gravity.CENTER);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.addView(btnLogin);
		parentLayout.addView(btnSwitch);
		parentLayout.addView(btnSubRole);
		parentLayout.addView(btnPay);
		parentLayout.addView(btnExit);
		parentLayout.addView(btnClear);
		parentLayout.setBackgroundColor(Color.WHITE);
		setContentView(parentLayout);

		// The run id is CommonUtil.Md5 applied to the device id with the current milliseconds
		// appended, so each onCreate stores a new value.
		CommonDataConfig.setSdkRunID(SJoyDemoActivity.this, CommonUtil.Md5(new DeviceInfo(getApplicationContext()).getDeviceId()+System.currentTimeMillis()));
		
	}


	/**
	 * Lifecycle calls are forwarded after super; SJoySdkCore's onResume and onPause cast its
	 * stored context to Activity, which is this activity as passed to init.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		sdkCore.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		sdkCore.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();

		sdkCore.onPause();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Back is always consumed by returning true, so the default back handling never runs; the
	 * activity closes only through finish when exit succeeds, and stays open on fail or cancel.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (KeyEvent.KEYCODE_BACK == keyCode) {

			sdkCore.userExit(SJoyDemoActivity.this, new SdkActionCallback() {
				
				@Override
				public void onSuccess(Bundle bundle) {
					SJoyDemoActivity.this.finish();
				}
				
				@Override
				public void onFailed(String msg) {
					Toast.makeText(SJoyDemoActivity.this, "Fail:" + msg, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onCancel(String msg) {
					Toast.makeText(SJoyDemoActivity.this, "Cancel:" + msg, Toast.LENGTH_SHORT).show();
				}
			});
			
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}
}
