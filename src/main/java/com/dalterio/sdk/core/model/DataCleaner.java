/*
 * Empties the SDK's stored values and the contents of the cache and files folders. The folders
 * themselves remain.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's data: the SDK's stored values and the app's cache and files folders.
 */
public class DataCleaner {

	/**
	 * The constructor ignores its context; clean uses the one passed to it.
	 */
	public DataCleaner(Context context) {
	}

	public void clean(Context context) {
		// commit writes synchronously, so the values are gone from disk by the time clean returns.
		context.getSharedPreferences(CommonDataConfig.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
		deleteContents(context.getCacheDir());
		deleteContents(context.getFilesDir());
	}

	/**
	 * Depth first: a folder's contents are deleted before the folder itself, because File.delete
	 * fails on a non-empty directory. listFiles returns null for a plain file, which ends the
	 * recursion. Failed deletes are ignored.
	 */
	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			deleteContents(file);
			file.delete();
		}
	}
}
