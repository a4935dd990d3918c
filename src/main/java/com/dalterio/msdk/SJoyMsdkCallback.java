/*
 * Twelve outcomes in success and failure pairs for init, login, logout, pay, exit and switch.
 * SJoyMSDK calls each one from the core's answers.
 */
package com.dalterio.msdk;

import android.os.Bundle;

/**
 * The outcomes of SJoyMSDK's calls, as the game receives them.
 */
public interface SJoyMsdkCallback {
	void onInitSuccess();

	void onInitFail(String msg);

	void onLoginSuccess(Bundle resultInfo);

	void onLoginFail(String msg);

	void onLogoutSuccess();

	void onLogoutFail(String msg);

	void onPaySuccess(Bundle resultInfo);

	void onPayFail(String msg);

	void onExitGameSuccess();

	void onExitGameFail();

	void onUserSwitchSuccess(Bundle data);

	void onUserSwitchFail(String msg);
}
