package com.excelliance.lbsdk;

import android.content.Context;

/**
 * Stand-in for the hot-update SDK (its server is not rebuilt here): every query answers at once
 * that there is no update.
 */
public class LebianSdk {

	public static final int NO_UPDATE = 0;

	public static void queryUpdate(Context context, IQueryUpdateCallback callback, String extra) {
		callback.onUpdateResult(NO_UPDATE);
	}
}
