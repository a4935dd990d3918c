/*
 * Reads the device's ANDROID_ID through the content resolver of the context it holds.
 */
package com.dalterio.sdk.core.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

	private final Context context;

	/**
	 * Keeps the context as given; StatsHttpClient passes an application context.
	 */
	public DeviceInfo(Context context) {
		this.context = context;
	}

	/**
	 * The device's ANDROID_ID.
	 */
	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
