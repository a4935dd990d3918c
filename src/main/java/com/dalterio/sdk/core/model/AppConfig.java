/*
 * Loads the properties asset anew on every read. The getters return a key's value, or "" when the
 * key is absent, so callers can use the value without checking it.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read from the asset sjoy_sdk_config.properties.
 */
public class AppConfig {

	/**
	 * Package-private, so only this package uses the asset name.
	 */
	static final String FILE = "sjoy_sdk_config.properties";

	private final Properties properties;

	private AppConfig(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Returns null when the settings file is missing or unreadable.
	 */
	public static AppConfig read(Context context) {
		try {
			InputStream in = context.getAssets().open(FILE);
			Properties properties = new Properties();
			try {
				properties.load(in);
			} finally {
				// Closes the stream even when load throws.
				in.close();
			}
			return new AppConfig(properties);
		} catch (IOException e) {
			// A missing asset or a read error gives null, so every caller checks for null, as
			// StatsHttpClient and CommonDataConfig do.
			return null;
		}
	}

	public String getCch_id() {
		return properties.getProperty("cch_id", "");
	}

	public String getMd_id() {
		return properties.getProperty("md_id", "");
	}

	public String getReyun_appkey() {
		return properties.getProperty("reyun_appkey", "");
	}

	public String getStats_url() {
		return properties.getProperty("stats_url", "");
	}
}
