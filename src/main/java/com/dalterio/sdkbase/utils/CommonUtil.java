/*
 * Two helpers: an MD5 hex digest of text, and a short toast.
 */
package com.dalterio.sdkbase.utils;

import android.content.Context;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtil {

	/**
	 * The MD5 of the UTF-8 bytes of text, as 32 lowercase hex digits.
	 */
	public static String Md5(String text) {
		try {
			// String.valueOf turns null into "null", so Md5(null) hashes those four characters
			// instead of throwing.
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
