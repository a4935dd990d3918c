package com.tencent.tauth;

/**
 * Stand-in for Tencent QQ's listener (the QQ service is not rebuilt here).
 */
public interface IUiListener {
	void onComplete(Object value);

	void onError(UiError error);

	void onCancel();
}
