/*
 * Robolectric tests that broadcast a push with a push_time extra. They check the latest alert
 * dialog and a local HTTP server that stands in for the stats address. A push stamped within the
 * last minute should show the dialog and post the stats. Pushes outside the minute still leave a
 * dialog but post nothing. A broadcast with another action shows no new dialog.
 */
package com.dalterio.msdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.dalterio.sdk.core.model.CommonDataConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushMsgReceiverTest {

	/**
	 * Holds each request body the server receives. The tests poll with a timeout because the post
	 * comes from a worker thread.
	 */
	private final LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<>();
	private HttpServer server;

	/** The stats address in the shipped settings, on this machine. */
	@Before
	public void startStatsServer() throws Exception {
		// A backlog of 0 lets the system choose one.
		server = HttpServer.create(new InetSocketAddress("localhost", 18765), 0);
		server.createContext("/stats", exchange -> {
			posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends no response body; the 200 code lets the sender take its success
			// path.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopStatsServer() {
		server.stop(0);
	}

	private static void push(long pushTime) {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the broadcast to this app's receivers. Idling the main looper then
		// runs the receiver and anything it posts.
		app.sendBroadcast(new Intent("FILTER_ACTION_PUSH").setPackage(app.getPackageName()).putExtra("push_time", pushTime));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aPushWithinTheMinutePostsTheStats() throws Exception {
		CommonDataConfig.setUserToken(RuntimeEnvironment.getApplication(), "tok123");
		// 30000 ms ago lies inside the minute.
		push(System.currentTimeMillis() - 30000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("凌晨上报", shadowOf(dialog).getTitle());
		// The message must match yyyy-MM-dd HH:mm:ss, the pattern TimeUtils.format writes.
		assertTrue(shadowOf(dialog).getMessage().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		String post = posts.poll(10, TimeUnit.SECONDS);
		// Waits up to 10 s. The substring relies on StatsHttpClient placing cch_id, md_id and
		// token next to each other, and on the settings' values 1001 and 2001; the post is also
		// the failure message.
		assertTrue(post, post.contains("cch_id=1001&md_id=2001&token=tok123"));
	}

	@Test
	public void aPushOutsideTheMinutePostsNothing() throws Exception {
		// 61 s ago is just outside the minute, and 5 s ahead is in the future; neither should
		// post.
		push(System.currentTimeMillis() - 61000);
		push(System.currentTimeMillis() + 5000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("凌晨上报", shadowOf(dialog).getTitle());
		// Calls onReceive directly with another action. The latest dialog must stay the same
		// object.
		new PushMsgReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("OTHER_ACTION").putExtra("push_time", System.currentTimeMillis()));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		// Waits 1 s; null means no post arrived.
		assertNull(posts.poll(1, TimeUnit.SECONDS));
	}
}
