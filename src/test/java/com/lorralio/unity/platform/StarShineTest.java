/*
 * Drives UnityContext with StarShine as the platform class, and reads what was sent to Unity by
 * funcId through Unity.sent and Unity.last. SdkCoreImpl.nextAnswer sets the core's next answer.
 * The statuses asserted are "0" for success, "1001" for a cancel and "1003" for a failure. Results
 * are JSON with status, optional message, funcId and isJson. Each test starts after a successful
 * init.
 */
package com.lorralio.unity.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import com.dalterio.sdk.core.SdkCoreImpl;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.lorralio.unity.sdk.Unity;
import com.lorralio.unity.sdk.UnityContext;

import java.security.Permission;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StarShineTest {

	/**
	 * A pay request in the game's JSON, with short keys such as amount, order and uid.
	 */
	private static final String PAY = "{\"amount\":6,\"order\":\"o1\",\"pname\":\"gem\",\"extra\":\"x\","
			+ "\"uid\":\"7\",\"uname\":\"bond\",\"ulv\":\"3\",\"sid\":\"9\",\"sname\":\"s9\"}";

	private UnityContext unity;

	@Before
	public void startAndInit() throws Exception {
		unity = Robolectric.buildActivity(UnityContext.class).setup().get();
		// The platform class is named before initSDK, so init goes through it.
		unity.setPlatformClass("com.lorralio.unity.platform.StarShine");
		unity.initSDK("id", "key", "secret");
		// Exactly one init_sdk message, "0".
		assertEquals(Arrays.asList("0"), Unity.sent("init_sdk"));
	}

	private static JSONObject last(String funcId) throws Exception {
		return new JSONObject(Unity.last(funcId));
	}

	@Test
	public void initSDKconfigSendsTheChannelAndMedium() throws Exception {
		unity.mISDKListener.initSDKconfig();
		// "1001_2001" is the settings' cch_id and md_id joined by an underscore.
		assertEquals("1001_2001", Unity.last("init_sdk_cfg"));
	}

	@Test
	public void loginSendsTheStoredToken() throws Exception {
		unity.login();
		JSONObject login = last("login_status");
		assertEquals("0", login.getString("status"));
		// The reported access token is the one stored on the device.
		assertEquals(CommonDataConfig.getUserToken(unity), login.getString("accessToken"));
		unity.switchLogin();
		JSONObject switched = last("switch_status");
		assertEquals("0", switched.getString("status"));
		// A switch must issue a different token from the login.
		assertTrue(!switched.getString("accessToken").equals(login.getString("accessToken")));
	}

	@Test
	public void loginCancelAndFailureAreTold() throws Exception {
		SdkCoreImpl.nextAnswer = SdkCoreImpl.ANSWER_CANCEL;
		unity.login();
		assertEquals("1001", last("login_status").getString("status"));
		// "login_cancel" is the text SJoyMSDK uses in place of a cancel.
		assertEquals("login_cancel", last("login_status").getString("message"));
		SdkCoreImpl.nextAnswer = SdkCoreImpl.ANSWER_FAIL;
		unity.login();
		assertEquals("1003", last("login_status").getString("status"));
		SdkCoreImpl.nextAnswer = SdkCoreImpl.ANSWER_CANCEL;
		unity.switchLogin();
		// "switch_cancel" comes from SJoyMSDK's switch mapping.
		assertEquals("switch_cancel", last("switch_status").getString("message"));
	}

	@Test
	public void payIsUnpaidUnlessTheServicePays() throws Exception {
		unity.pay(PAY);
		// With no answer set, pay fails, and its message names the order o1.
		assertEquals("1003", last("pay_status").getString("status"));
		assertTrue(last("pay_status").getString("message").contains("o1"));
		SdkCoreImpl.nextAnswer = SdkCoreImpl.ANSWER_PAID;
		unity.pay(PAY);
		assertEquals("0", last("pay_status").getString("status"));
		SdkCoreImpl.nextAnswer = SdkCoreImpl.ANSWER_CANCEL;
		unity.pay(PAY);
		// A cancel's result has no message field, only status, funcId and isJson.
		assertEquals("{\"status\":\"1001\",\"funcId\":\"pay_status\",\"isJson\":1}", Unity.last("pay_status"));
		unity.pay("{not json");
		// Malformed JSON sends no pay_status, so the count stays at the three pays above.
		assertEquals(3, Unity.sent("pay_status").size());
	}

	@Test
	public void roleCallsStoreTheRole() throws Exception {
		unity.roleCreate("{\"uid\":\"7\",\"uname\":\"bond\",\"ulv\":\"8\",\"sid\":\"1\",\"sname\":\"s1\","
				+ "\"coin\":\"5\",\"vip\":\"2\",\"team\":\"t\",\"extra\":\"e\"}");
		unity.roleUpgrade("{\"uid\":\"7\",\"uname\":\"bond\",\"ulv\":\"9\",\"sid\":\"1\",\"sname\":\"s1\"}");
		// Broken JSON changes nothing: the stored values come from roleUpgrade, so the level is 9,
		// not 8.
		unity.roleUpdate("{broken");
		assertEquals("7", CommonDataConfig.getRoleId(unity));
		assertEquals("bond", CommonDataConfig.getRoleName(unity));
		assertEquals("9", CommonDataConfig.getRoleLevel(unity));
		assertEquals("1", CommonDataConfig.getRoleServerId(unity));
	}

	@Test
	public void theAccountButtonLogsOut() throws Exception {
		unity.login();
		ShadowLooper.idleMainLooper();
		View button = unity.getWindow().getDecorView().findViewWithTag("sdk_float_window");
		// Login shows the account button.
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// Exactly one logout message, with status "0", and the stored token is cleared.
		assertEquals(Arrays.asList("{\"status\":\"0\",\"funcId\":\"logout_status\",\"isJson\":1}"), Unity.sent("logout_status"));
		assertEquals("", CommonDataConfig.getUserToken(unity));
	}

	@Test
	public void exitEndsTheProcessOnlyOnSuccess() throws Exception {
		SecurityManager before = System.getSecurityManager();
		// This SecurityManager allows every permission but turns System.exit into a
		// SecurityException carrying the status, so a process exit ends the test instead of the
		// test run.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		// Set only after the failing exit returns, proving that a failure keeps the process
		// running.
		boolean failureKeptRunning = false;
		try {
			SdkCoreImpl.nextAnswer = SdkCoreImpl.ANSWER_FAIL;
			unity.exit();
			ShadowLooper.idleMainLooper();
			failureKeptRunning = true;
			// With no answer set, exit is expected to call System.exit(1); fail runs only if it
			// returns.
			unity.exit();
			ShadowLooper.idleMainLooper();
			fail();
		} catch (SecurityException expected) {
			assertEquals("exit 1", expected.getMessage());
		} finally {
			// Restores the previous manager whatever happened.
			System.setSecurityManager(before);
		}
		assertTrue(failureKeptRunning);
	}
}
