/*
 * Writes a debug-level message to Android's log under the given tag.
 */
package com.dalterio.msdk.utils;

import android.util.Log;

public class LogUtils {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
