/*
 * Builds a form-encoded body on the caller's thread from the device ID, the settings and the
 * stored token and role. It then posts the body on a new thread and reports the result through
 * HttpCallBack. Each call opens its own thread and connection; the only state kept is the
 * application context.
 */
package com.dalterio.msdk.http;

import android.content.Context;
import android.net.Uri;

import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.AppConfig;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.utils.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the user stats (device, channel, token and role) to the stats address in the SDK's
 * settings, off the main thread.
 */
public class StatsHttpClient {

	private final Context context;

	public StatsHttpClient(Context context) {
		// Holds the application context, so keeping a client does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * HTTP 200 calls onSuccess with the code and the answer's body; any other answer or an I/O
	 * error calls onFail with the reason. Both run on the worker thread.
	 */
	public void sendStats(final HttpCallBack callback, final boolean isFirst) {
		final AppConfig config = AppConfig.read(context);
		// Uri.Builder is used only for encoding. The query keeps the order shown, for example
		// device_id=…&cch_id=1001&md_id=2001&token=…&…&is_first=true. With no settings, the two
		// IDs are sent empty, as cch_id=&md_id=.
		final String body = new Uri.Builder()
				.appendQueryParameter("device_id", new DeviceInfo(context).getDeviceId())
				.appendQueryParameter("cch_id", config == null ? "" : config.getCch_id())
				.appendQueryParameter("md_id", config == null ? "" : config.getMd_id())
				.appendQueryParameter("token", CommonDataConfig.getUserToken(context))
				.appendQueryParameter("role_id", CommonDataConfig.getRoleId(context))
				.appendQueryParameter("role_name", CommonDataConfig.getRoleName(context))
				.appendQueryParameter("role_level", CommonDataConfig.getRoleLevel(context))
				.appendQueryParameter("server_id", CommonDataConfig.getRoleServerId(context))
				.appendQueryParameter("is_first", String.valueOf(isFirst))
				.build().getEncodedQuery();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// With no settings the address is "", and new URL("") throws
					// MalformedURLException, an IOException, so the catch below passes it to
					// onFail.
					HttpURLConnection connection = (HttpURLConnection) new URL(config == null ? "" : config.getStats_url()).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes(StandardCharsets.UTF_8));
					out.close();
					int code = connection.getResponseCode();
					// Only 200 counts as success; any other code, including other 2xx codes,
					// reports "HTTP <code>" without reading a body.
					if (code != HttpURLConnection.HTTP_OK) {
						callback.onFail("HTTP " + code);
						return;
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream answer = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0; )
						answer.write(buffer, 0, n);
					in.close();
					// The body is decoded as UTF-8, and the code is passed as text, for example
					// "200".
					callback.onSuccess(String.valueOf(code), answer.toString("UTF-8"));
				} catch (IOException e) {
					callback.onFail(e.toString());
				}
			}
		}).start();
	}
}
