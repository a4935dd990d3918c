package com.excelliance.lbsdk;

/**
 * Stand-in for the hot-update SDK's callback (not rebuilt here).
 */
public interface IQueryUpdateCallback {
	void onUpdateResult(int code);
}
