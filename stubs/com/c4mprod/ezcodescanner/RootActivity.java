package com.c4mprod.ezcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the code scanner (the camera is a device, not rebuilt here): its screen opens, has
 * no camera and finishes.
 */
public class RootActivity extends Activity {

	/**
	 * portrait, requestCode and showTitle are ignored; only the title reaches the screen.
	 */
	public static void launchScannerImpl(Activity activity, boolean portrait, String title,
			int requestCode, boolean showTitle) {
		activity.startActivity(new Intent(activity, RootActivity.class).putExtra("title", title));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.w("ezcodescanner", "no camera: " + getIntent().getStringExtra("title"));
		finish();
	}
}
