/*
 * Messages are read back from Robolectric's captured log rather than from a Unity player: sent
 * keeps the entries under the --lht-- tag that begin with the send prefix, parses the rest of each
 * as JSON and filters it by funcId, and last takes the newest of those. startNext takes the next
 * intent the application started and builds that activity through its whole start-up.
 */
package com.lorralio.unity.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: what reached Unity, and the activities the app started, run as Android runs them.
 */
public class Unity {

	private static final String SENT = "UnityPlayer.UnitySendMessage  :: ";

	/** The payloads of every message sent to Unity under funcId, in order. */
	public static List<String> sent(String funcId) throws Exception {
		// Runs the main looper's pending tasks first, so messages posted to the main thread are
		// logged before the log is read.
		ShadowLooper.idleMainLooper();
		List<String> found = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("--lht--")) {
			if (!item.msg.startsWith(SENT))
				continue;
			// The text after the prefix must be a JSON object with funcId, isJson and msg, or this
			// throws JSONException; when isJson is 1 the whole object is returned as text,
			// otherwise only msg.
			JSONObject json = new JSONObject(item.msg.substring(SENT.length()));
			if (funcId.equals(json.getString("funcId")))
				found.add(json.getInt("isJson") == 1 ? json.toString() : json.getString("msg"));
		}
		return found;
	}

	public static String last(String funcId) throws Exception {
		List<String> found = sent(funcId);
		// Returns null when nothing was sent under funcId.
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	/** Creates and starts the next activity that the app started. */
	public static Activity startNext() throws Exception {
		// getNextStartedActivity removes the intent from the queue, so each start is handed out
		// once; with none queued, or with an intent that has no component, this throws
		// NullPointerException.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}
}
