package com.dalterio.open.main;

import android.app.Application;

/**
 * Stand-in for the maker's open-platform HTTP helper (its server is not rebuilt here): it keeps
 * the application.
 */
public class OpenHttpUtils {

	private static final OpenHttpUtils instance = new OpenHttpUtils();
	private Application application;

	public static OpenHttpUtils getInstance() {
		return instance;
	}

	public void init(Application application) {
		this.application = application;
	}
}
