/*
 * Drives the demo activity under Robolectric by clicking its buttons by label, then reads toasts
 * and stored values. SdkCoreImpl.nextAnswer sets how the core answers the next action; the tests
 * that leave it unset expect success, except pay, which fails.
 */
package com.dalterio.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalterio.sdk.core.SdkCoreImpl;
import com.dalterio.sdk.core.model.CommonDataConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SJoyDemoActivityTest {

	private SJoyDemoActivity demo;

	@Before
	public void start() {
		// setup runs the activity up to resumed. Idling lets the init answer arrive, and every
		// test starts only after the init toast.
		demo = Robolectric.buildActivity(SJoyDemoActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Expects the content view's first child to hold only Buttons; a child of another type throws
	 * ClassCastException. Every button with the label is clicked. An unknown label clicks nothing,
	 * and the test then fails on its asserts.
	 */
	private void click(String label) {
		ViewGroup content = demo.findViewById(android.R.id.content);
		ViewGroup buttons = (ViewGroup) content.getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++)
			if (label.equals(((Button) buttons.getChildAt(i)).getText().toString()))
				buttons.getChildAt(i).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void loginToastsTheAccountAndClearDataForgetsIt() {
		click("登录|注册");
		String token = CommonDataConfig.getUserToken(demo);
		// 32 characters, the length of a CommonUtil.Md5 digest.
		assertEquals(32, token.length());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("登录或者注册成功\n uid: "));
		// Toast and storage must agree on the token.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("token: " + token));
		click("清除数据");
		assertEquals("清除数据成功", ShadowToast.getTextOfLatestToast());
		// After clearing, the token reads "", the value for a missing key.
		assertEquals("", CommonDataConfig.getUserToken(demo));
	}

	@Test
	public void payFailsUnpaid() {
		click("支付");
		// With no answer set, pay fails with "unpaid".
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("fail:unpaid"));
	}

	@Test
	public void logoutFromTheAccountButtonStartsASwitch() {
		click("切换账号");
		// Searches the whole window by tag, not only the content layout.
		View account = demo.getWindow().getDecorView().findViewWithTag("sdk_float_window");
		account.performClick();
		ShadowLooper.idleMainLooper();
		// showedToast checks every toast so far, because the switch toast comes after the logout
		// one.
		assertTrue(ShadowToast.showedToast("注销成功，请重新发起登录操作."));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("主动切换帐号成功"));
	}

	@Test
	public void backExitsOnlyOnSuccess() {
		// The cancel answer must leave the activity running and toast "Cancel:cancel". The second
		// press, with no answer set, must finish it.
		SdkCoreImpl.nextAnswer = SdkCoreImpl.ANSWER_CANCEL;
		demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertFalse(demo.isFinishing());
		assertEquals("Cancel:cancel", ShadowToast.getTextOfLatestToast());
		demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertTrue(demo.isFinishing());
	}
}
