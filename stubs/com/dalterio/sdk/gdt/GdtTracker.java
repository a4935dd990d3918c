/*
 * getInstance ignores context, making one shared instance; each other method logs once.
 */
package com.dalterio.sdk.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the GDT ad-tracking service (not rebuilt here): it only logs.
 */
public class GdtTracker {

	private static final String TAG = "GdtTracker";
	private static GdtTracker instance;

	public static synchronized GdtTracker getInstance(Context context) {
		if (instance == null)
			instance = new GdtTracker();
		return instance;
	}

	public void initGDTTacking() {
		Log.d(TAG, "init");
	}

	public void submitGDTEvent(String event) {
		Log.d(TAG, "event " + event);
	}

	public void onResumeGDTTackingStart(Activity activity) {
		Log.d(TAG, "resume " + activity.getLocalClassName());
	}

	public void onPauseGDTTackingEnd(Activity activity) {
		Log.d(TAG, "pause " + activity.getLocalClassName());
	}
}
