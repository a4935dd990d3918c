package com.sina.weibo.sdk.share;

/**
 * Stand-in for Weibo's share callback (the Weibo service is not rebuilt here).
 */
public interface WbShareCallback {
	void onWbShareSuccess();

	void onWbShareCancel();

	void onWbShareFail();
}
