/*
 * Static accessors over one SharedPreferences file, each value stored under a fixed key. Getters
 * read "" (or false for the visitor flag) when nothing is stored. The file name is shared with
 * DataCleaner, which clears the whole file. The last two methods read the settings asset instead,
 * giving "" when it is missing.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;

/**
 * What the SDK stores on the device (token, visitor flag, role, run ID), kept in the app's
 * SharedPreferences, and what it reads from its settings.
 */
public class CommonDataConfig {

	/**
	 * Package-private, so DataCleaner can clear the same file.
	 */
	static final String PREFS = "sjoy_sdk_data";

	private static void put(Context context, String key, String value) {
		// apply writes to disk in the background but updates the in-memory values at once, so a
		// get right after a set sees the new value. Storing null removes the key, so a later get
		// returns "".
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	private static String get(Context context, String key) {
		// Never null for a missing key. For example, after setRoleId(context, null), getRoleId
		// returns "".
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setUserToken(Context context, String token) {
		put(context, "user_token", token);
	}

	public static String getUserToken(Context context) {
		return get(context, "user_token");
	}

	public static boolean getUserIsVisitor(Context context) {
		// No setter exists here; false when the key was never stored.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("user_is_visitor", false);
	}

	public static void setRoleId(Context context, String value) {
		put(context, "role_id", value);
	}

	public static String getRoleId(Context context) {
		return get(context, "role_id");
	}

	public static void setRoleName(Context context, String value) {
		put(context, "role_name", value);
	}

	public static String getRoleName(Context context) {
		return get(context, "role_name");
	}

	public static void setRoleLevel(Context context, String value) {
		put(context, "role_level", value);
	}

	public static String getRoleLevel(Context context) {
		return get(context, "role_level");
	}

	public static void setRoleServerId(Context context, String value) {
		put(context, "role_server_id", value);
	}

	public static String getRoleServerId(Context context) {
		return get(context, "role_server_id");
	}

	/**
	 * Server name, VIP, party name, balance and extra are written here but have no getters in this
	 * class.
	 */
	public static void setRoleServerName(Context context, String value) {
		put(context, "role_server_name", value);
	}

	public static void setRoleVip(Context context, String value) {
		put(context, "role_vip", value);
	}

	public static void setRolePartyName(Context context, String value) {
		put(context, "role_party_name", value);
	}

	public static void setRoleBalance(Context context, String value) {
		put(context, "role_balance", value);
	}

	public static void setRoleExtra(Context context, String value) {
		put(context, "role_extra", value);
	}

	/**
	 * Written only; this class has no reader for the run ID.
	 */
	public static void setSdkRunID(Context context, String runId) {
		put(context, "sdk_run_id", runId);
	}

	public static String getGameMdId(Context context) {
		// Reads the asset on every call.
		AppConfig config = AppConfig.read(context);
		return config == null ? "" : config.getMd_id();
	}

	public static String getOtherSdkReyunAppkey(Context context) {
		AppConfig config = AppConfig.read(context);
		return config == null ? "" : config.getReyun_appkey();
	}
}
