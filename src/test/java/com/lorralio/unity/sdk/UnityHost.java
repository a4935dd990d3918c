/*
 * Keeps a stack of activity controllers as a back stack: launch pauses and stops the top before
 * pushing a new one, and settle pops finished screens and resumes the one below. main hands its
 * arguments over in a system property because JUnit builds the test class itself; host then starts
 * the first screen and applies one input line at a time, each followed by settle, which also
 * prints toasts, dialogs and starts of other apps as they appear.
 */
package com.lorralio.unity.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the Unity game's part, Unity itself not being rebuilt: Robolectric is Android's host. Not a
 * test; run by {@code mvn -q test-compile exec:java}. It starts the activity named by -Dactivity
 * (default UnityContext) with the key=value program arguments as string extras (a key given
 * more than once becomes a string array), then reads standard input, one action a line, fields
 * separated by tabs:
 * <pre>
 * method  arg...           calls that public method of the started activity with String arguments
 * click   label            clicks the view with that text on the newest screen or its dialog
 * back                     presses the Back key on the newest screen
 * install package          installs that package, with a launcher activity
 * location lat lon         sets the device's last known location
 * broadcast action k=v...  sends a broadcast (numeric values as long extras)
 * pick    file             answers the newest screen's picture picker with that file
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	public static void main(String[] args) {
		// Arguments are joined with newlines and split again in host, so an argument that itself
		// holds a newline is cut in two.
		System.setProperty("unity.host.args", String.join("\n", args));
		Result result = JUnitCore.runClasses(UnityHost.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		// The exit status is 0 only when host ended without a failure.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Newest screen last; top reads it, and an empty stack ends the input loop.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	private Application app;
	/**
	 * The first screen; methods named on input are always called on it, not on the newest screen.
	 */
	private Activity started;
	/**
	 * How many of the application's shown toasts have been printed; settle prints only those
	 * beyond this count.
	 */
	private int toasts;
	/**
	 * The newest dialog already printed; click searches it first while it is showing.
	 */
	private AlertDialog dialog;

	@Test
	public void host() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// A fixed Android id, so anything read from it stays the same from run to run.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Data that cannot be decoded gives a null bitmap, not a placeholder one.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Intent intent = new Intent().setClassName(app, System.getProperty("activity", UnityContext.class.getName()));
		// Passing 0 keeps every value a string for the starting intent; only broadcasts turn
		// numbers into long extras.
		putExtras(intent, System.getProperty("unity.host.args", "").split("\n"), 0);
		launch(intent);
		// Taken before settle, so a screen opened during start-up does not become the target of
		// method lines.
		started = top();
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Reading stops at the end of input or once every screen has finished.
		for (String line; !screens.isEmpty() && (line = in.readLine()) != null; ) {
			if (line.trim().isEmpty())
				continue;
			try {
				// The limit -1 keeps trailing empty fields, so "copyTo\t" calls copyTo with one
				// empty string, and "copyTo\thello" calls copyTo("hello").
				act(line.split("\t", -1));
			} catch (InvocationTargetException e) {
				// An exception from inside the called method is printed as its cause; any other
				// error, such as an unknown method, a bad number or a missing field, is printed
				// too, and the loop goes on either way.
				System.out.println("threw " + e.getCause());
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			settle();
		}
	}

	/**
	 * Fields before from, those without '=' and those starting with '=' are skipped; keys keep the
	 * order first seen. For example a=1 a=2 b=3 gives a as the array {1, 2} and b as "3", or as
	 * the long 3 when from is above 0.
	 */
	private static void putExtras(Intent intent, String[] pairs, int from) {
		Map<String, List<String>> extras = new LinkedHashMap<>();
		for (int i = from; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0)
				extras.computeIfAbsent(pairs[i].substring(0, eq), k -> new ArrayList<>()).add(pairs[i].substring(eq + 1));
		}
		for (Map.Entry<String, List<String>> e : extras.entrySet()) {
			List<String> values = e.getValue();
			// A repeated key becomes a string array even when its values are numbers.
			if (values.size() > 1)
				intent.putExtra(e.getKey(), values.toArray(new String[0]));
			else if (from > 0 && values.get(0).matches("-?\\d+"))
				intent.putExtra(e.getKey(), Long.parseLong(values.get(0)));
			else
				intent.putExtra(e.getKey(), values.get(0));
		}
	}

	private void act(String[] f) throws Exception {
		switch (f[0]) {
		case "click":
			// An open dialog is searched first and the newest screen only when the text is not
			// found there.
			View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), f[1]) : null;
			if (view == null)
				view = find(top().getWindow().getDecorView(), f[1]);
			if (view == null)
				System.out.println("no view with text " + f[1]);
			else
				view.performClick();
			return;
		case "back":
			// Both down and up are sent, since Activity acts on Back only when the key comes up
			// after being pressed.
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			return;
		case "install":
			PackageInfo info = new PackageInfo();
			info.packageName = f[1];
			shadowOf(app.getPackageManager()).installPackage(info);
			// The MainActivity component and its launcher filter let lookups of the package's
			// launch activity find one; settle only prints starts of another package, so this
			// class is never built.
			ComponentName main = new ComponentName(f[1], f[1] + ".MainActivity");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
			return;
		case "location":
			Location location = new Location(LocationManager.GPS_PROVIDER);
			location.setLatitude(Double.parseDouble(f[1]));
			location.setLongitude(Double.parseDouble(f[2]));
			location.setTime(System.currentTimeMillis());
			// Only the GPS provider is set, so the location stub finds this fix only when its
			// options open the GPS.
			shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
			return;
		case "broadcast":
			// setPackage limits delivery to this app's receivers.
			Intent broadcast = new Intent(f[1]).setPackage(app.getPackageName());
			putExtras(broadcast, f, 2);
			app.sendBroadcast(broadcast);
			return;
		case "pick":
			Activity picker = top();
			// peek leaves the request queued; the newest screen must have started an activity for
			// a result, or this throws NullPointerException.
			Intent request = shadowOf(picker).peekNextStartedActivityForResult().intent;
			shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(f[1]))));
			return;
		default:
			// Every field after the name becomes a String argument, so only a public method with
			// exactly that many String parameters is found.
			Class<?>[] types = new Class<?>[f.length - 1];
			Arrays.fill(types, String.class);
			Method method = started.getClass().getMethod(f[0], types);
			Object answer = method.invoke(method.getDeclaringClass().isInstance(started) ? started : null,
					(Object[]) Arrays.copyOfRange(f, 1, f.length));
			// A method returning null prints "returned null".
			if (method.getReturnType() != void.class)
				System.out.println("returned " + answer);
		}
	}

	/**
	 * Depth-first: the first shown TextView, buttons included, whose text equals the label
	 * exactly; contentEquals also compares styled text.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown())
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private Activity top() {
		return screens.get(screens.size() - 1).get();
	}

	private void launch(Intent intent) throws ClassNotFoundException {
		if (!screens.isEmpty())
			screens.get(screens.size() - 1).pause().stop();
		screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
	}

	/**
	 * Runs the main looper, delayed tasks included, until nothing more arrives from other threads;
	 * starts this app's activities, closes finished ones and prints the rest.
	 */
	private void settle() throws Exception {
		// Ends after four quiet rounds in a row, about 200 ms with nothing new; any activity in a
		// round resets the count, and the sleep gives other threads time to post to the main
		// looper.
		for (int quiet = 0; quiet < 4; ) {
			Thread.sleep(50);
			// Read before running the tasks, since the looper is always idle after
			// runToEndOfTasks.
			boolean busy = !ShadowLooper.shadowMainLooper().isIdle();
			ShadowLooper.shadowMainLooper().runToEndOfTasks();
			// Each started intent marks the round busy; intents of another package or with no
			// component are only printed.
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; busy = true) {
				ComponentName c = next.getComponent();
				if (c != null && c.getPackageName().equals(app.getPackageName()))
					launch(next);
				else
					System.out.println("started " + next);
			}
			// Popping one finished screen can uncover another that has finished, hence the loop;
			// the one left on top is restarted and resumed.
			while (!screens.isEmpty() && top().isFinishing()) {
				System.out.println("finished " + top().getLocalClassName());
				screens.remove(screens.size() - 1).pause().stop().destroy();
				if (!screens.isEmpty())
					screens.get(screens.size() - 1).restart().resume();
				busy = true;
			}
			List<Toast> shown = shadowOf(app).getShownToasts();
			for (; toasts < shown.size(); toasts++)
				System.out.println("toast " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			// Each new dialog is printed once, only while it shows, and becomes the target that
			// click searches first.
			if (latest != null && latest != dialog && latest.isShowing()) {
				dialog = latest;
				System.out.println("dialog " + shadowOf(latest).getTitle() + ": " + shadowOf(latest).getMessage());
			}
			quiet = busy ? 0 : quiet + 1;
		}
	}
}
