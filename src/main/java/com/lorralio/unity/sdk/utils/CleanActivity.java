/*
 * Runs DataCleaner.clean on the application context in onCreate and finishes at once, without
 * showing anything.
 */
package com.lorralio.unity.sdk.utils;

import android.app.Activity;
import android.os.Bundle;

import com.dalterio.sdk.core.model.DataCleaner;

/**
 * Clears the app's data, then finishes.
 */
public class CleanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleans synchronously before finish.
		new DataCleaner(this).clean(getApplicationContext());
		finish();
	}
}
