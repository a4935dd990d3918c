/*
 * The current time in milliseconds, and milliseconds written as local date and time.
 */
package com.dalterio.msdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	public static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * Milliseconds since the epoch, as text, to the local date and time, e.g. 2026-12-16 10:00:00.
	 */
	public static String format(String millis) {
		// Throws NumberFormatException when millis is not a whole number. A new formatter is built
		// on every call.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(Long.parseLong(millis)));
	}
}
