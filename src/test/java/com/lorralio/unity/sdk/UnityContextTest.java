/*
 * Each test drives UnityContext through one of its public methods and checks what reached Unity
 * through Unity.sent or Unity.last. Flows that open another screen are played on with
 * Unity.startNext, and picture results with receiveResult. Installed apps are faked with install,
 * and images are passed the way the activity's methods take them, as Base64 PNG text built by
 * image.
 */
package com.lorralio.unity.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.WebView;

import com.dalterio.sdk.core.model.CommonDataConfig;
import com.lorralio.unity.platform.StarShine;
import com.lorralio.unity.sdk.utils.QQShareActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityContextTest {

	/**
	 * Built afresh by start before every test.
	 */
	private UnityContext unity;

	@Before
	public void start() {
		// Mounted before the activity is built, so code that writes under external storage, as
		// share_qq does, finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup runs the whole start-up, so whatever the activity sends when it starts is already
		// logged before a test body runs; abc is the scheme that
		// schemeJoinIsSentAtStartAndCheckedOnce expects back.
		unity = Robolectric.buildActivity(UnityContext.class, new Intent().putExtra("scheme", "abc")).setup().get();
	}

	/**
	 * Registers only the package, with no activities, so install checks see the app as present.
	 */
	private static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Returns a solid-colour PNG of the given size as Base64 text; Base64.DEFAULT wraps long
	 * output in line breaks, which decoding accepts.
	 */
	private static String image(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	@Test
	public void schemeJoinIsSentAtStartAndCheckedOnce() throws Exception {
		assertEquals(Arrays.asList("abc"), Unity.sent("scheme_event_join"));
		assertEquals(Arrays.asList("0"), Unity.sent("lebian"));
		// The first check answers the scheme abc and the second answers an empty string, so the
		// scheme is given out once.
		unity.checkSchemeEvent();
		unity.checkSchemeEvent();
		assertEquals(Arrays.asList("abc", ""), Unity.sent("scheme_event_join_check"));
	}

	@Test
	public void configsAreSentFromTheAssets() throws Exception {
		unity.getConfig();
		JSONObject config = new JSONObject(Unity.last("config_get"));
		assertEquals("com.lorralio.unity.platform.StarShine", config.getString("platform"));
		// readAssetsTxt parses an asset as JSON and gives null for an asset that does not exist.
		assertEquals(config.getString("platform"), UnityContext.readAssetsTxt(unity, "game_pf").getString("platform"));
		assertNull(UnityContext.readAssetsTxt(unity, "missing"));
		unity.getShareCfg();
		assertEquals("1100000000", new JSONObject(Unity.last("config_get_share")).getString("qq_app_id"));
		unity.initSDKconfig();
		assertEquals("1001_2001", Unity.last("init_sdk_cfg"));
	}

	@Test
	public void anUnknownPlatformClassKeepsThePlatform() {
		// A class that loads replaces mISDKListener; a name that cannot be loaded leaves the
		// previous listener in place rather than clearing it.
		unity.setPlatformClass("com.lorralio.unity.platform.StarShine");
		ISDKListener platform = unity.mISDKListener;
		assertTrue(platform instanceof StarShine);
		unity.setPlatformClass("com.lorralio.unity.platform.Missing");
		assertSame(platform, unity.mISDKListener);
	}

	@Test
	public void generateBitmapDrawsTheQrInTheColourWithTheLogo() {
		// The colour goes in as a decimal int string, so 0xff0000ff becomes "-16776961"; the QR is
		// blue and the logo red, which lets the two pixel checks tell them apart.
		byte[] jpeg = Base64.decode(unity.generateBitmap("https://example.org/a", "300", "" + 0xff0000ff,
				image(200, 200, 0xffff0000)), Base64.DEFAULT);
		Bitmap qr = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(300, qr.getWidth());
		assertEquals(300, qr.getHeight());
		int corner = qr.getPixel(40, 40); // inside the top-left finder pattern
		// Thresholds rather than equality allow for small colour shifts in the encoded image: blue
		// above 200 and red below 60.
		assertTrue(Integer.toHexString(corner), (corner & 0xff) > 200 && ((corner >> 16) & 0xff) < 60);
		int middle = qr.getPixel(150, 150); // the logo, scaled to 50 px about the centre
		// Here the opposite test: red high and blue low, the logo's colour, not the QR's.
		assertTrue(Integer.toHexString(middle), ((middle >> 16) & 0xff) > 200 && (middle & 0xff) < 60);
		// A size that is not a number throws NumberFormatException out of generateBitmap instead
		// of being reported to Unity.
		try {
			unity.generateBitmap("https://example.org/a", "wide", "0", image(10, 10, 0));
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void qqLoginSendsTheTokenThenTheHead() throws Exception {
		unity.init_qq("1105", "", "", "", "");
		// Without the QQ package, login reports error_no_qq with 0 and sends no token.
		unity.login_qq("1105");
		assertEquals(Arrays.asList("0"), Unity.sent("error_no_qq"));
		install("com.tencent.mobileqq");
		unity.login_qq("1105");
		JSONObject token = new JSONObject(Unity.last("login_qq_token"));
		JSONObject head = new JSONObject(Unity.last("login_qq_head"));
		assertEquals(0, head.getInt("ret"));
		// The nickname contains the first six characters of the openid, tying the head to the
		// token it came with.
		assertTrue(head.getString("nickname").contains(token.getString("openid").substring(0, 6)));
	}

	@Test
	public void qqShareNeedsQqAndSavesTheImage() throws Exception {
		unity.init_qq("1105", "", "", "", "");
		unity.share_qq("1105", "https://example.org", "title", "des", image(20, 20, 0xff00ff00), "0");
		assertEquals(Arrays.asList("0"), Unity.sent("error_no_qq"));
		install("com.tencent.mobileqq");
		unity.share_qq("1105", "https://example.org", "title", "des", image(20, 20, 0xff00ff00), "1");
		assertEquals(Arrays.asList("0"), Unity.sent("share_ok"));
		// The shared image is written at this path under external storage, which is why start
		// mounts it.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "meng52ADTemp/adTemp.jpg").isFile());
		// With invalid data no longer allowed, an empty image fails to decode, and share_ok then
		// gets -1 after the earlier 0.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		unity.share_qq("1105", "https://example.org", "title", "des", "", "1");
		assertEquals(Arrays.asList("0", "-1"), Unity.sent("share_ok"));
	}

	@Test
	public void qqShareActivityReadsItsIntentExtra() throws Exception {
		String[] data = { "1105", "https://example.org", "title", "des", image(20, 20, 0xff00ff00), "1" };
		// The six values share_qq takes go in one String array extra named data; the activity
		// answers on share_ok and finishes in both outcomes.
		Activity share = Robolectric.buildActivity(QQShareActivity.class, new Intent().putExtra("data", data)).setup().get();
		assertEquals(Arrays.asList("0"), Unity.sent("share_ok"));
		assertTrue(share.isFinishing());
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The same array is reused, so only the image changes between the two runs.
		data[4] = "";
		share = Robolectric.buildActivity(QQShareActivity.class, new Intent().putExtra("data", data)).setup().get();
		assertEquals(Arrays.asList("0", "-1"), Unity.sent("share_ok"));
		assertTrue(share.isFinishing());
	}

	@Test
	public void weixinLoginSendsTheCodeThroughWXEntryActivity() throws Exception {
		unity.init_weixin("wx123");
		unity.login_weixin("wx123");
		assertEquals(Arrays.asList("0"), Unity.sent("error_no_wx"));
		install("com.tencent.mm");
		unity.login_weixin("wx123");
		// The started screen has already finished once it is built, and the code it sent is 32
		// characters long.
		assertTrue(Unity.startNext().isFinishing());
		assertEquals(32, Unity.last("login_weixin_code").length());
	}

	@Test
	public void weixinSharesAnswerThroughWXEntryActivity() throws Exception {
		install("com.tencent.mm");
		unity.init_weixin("wx123");
		// Each share starts a screen, run with startNext before the next share, so the two
		// share_ok answers come in this order.
		unity.share_wechar("wx123", "text", "des", "https://example.org", image(20, 20, 0xff00ff00), "0");
		Unity.startNext();
		unity.share_wechar_img("wx123", image(200, 100, 0xff00ff00), "1");
		Unity.startNext();
		assertEquals(Arrays.asList("0", "0"), Unity.sent("share_ok"));
	}

	@Test
	public void weiboShareAnswersShareOk() throws Exception {
		// No package is installed for Weibo, yet its screen runs, answers 0 and finishes.
		unity.share_weibo("key", "text", "https://example.org", image(20, 20, 0xff00ff00), "https://example.org/re");
		assertTrue(Unity.startNext().isFinishing());
		assertEquals(Arrays.asList("0"), Unity.sent("share_ok"));
	}

	@Test
	public void copyToAndOpenWechar() throws Exception {
		unity.copyTo("hello");
		assertEquals("0", Unity.last("copyTo"));
		ClipboardManager clipboard = (ClipboardManager) unity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// A package that is not installed makes open_wechar answer -1 and isInstallApp false.
		unity.open_wechar("com.example.none");
		assertEquals(Arrays.asList("-1"), Unity.sent("open_wechar"));
		assertFalse(unity.isInstallApp("com.example.none"));
	}

	@Test
	public void gpsConfigSendsLongitudeThenLatitude() throws Exception {
		// Only a GPS fix is set; the answer is longitude then latitude joined by an underscore,
		// 121.5_31.25, and a second request answers again.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.25);
		fix.setLongitude(121.5);
		shadowOf((LocationManager) unity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		unity.getGPSconfig();
		unity.getGPSconfig();
		assertEquals(Arrays.asList("121.5_31.25", "121.5_31.25"), Unity.sent("get_lola"));
	}

	@Test
	public void openPhotoSavesThePickedPictureAtTheSizeAsked() throws Exception {
		// The picked picture is 200 by 100 and the asked size 64 by 48, so the checks prove it is
		// scaled to exactly the size asked, not to its own 2:1 shape.
		File picked = new File(unity.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picked);
		out.write(Base64.decode(image(200, 100, 0xff0000ff), Base64.DEFAULT));
		out.close();
		unity.openPhoto("64", "48");
		Activity photo = Unity.startNext();
		// openPhoto opens a screen that itself asks for ACTION_PICK with a result; the test plays
		// the picker's answer with the file's URI.
		Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// get_photo_end carries the path of the saved picture.
		Bitmap saved = BitmapFactory.decodeFile(Unity.last("get_photo_end"));
		assertEquals(64, saved.getWidth());
		assertEquals(48, saved.getHeight());
		assertTrue(photo.isFinishing());
	}

	@Test
	public void cleanActivityClearsTheAppData() throws Exception {
		// A stored token and a file in the files directory give CleanActivity something to clear;
		// its screen finishes, leaving an empty token and no files.
		CommonDataConfig.setUserToken(unity, "token");
		new File(unity.getFilesDir(), "saved").createNewFile();
		unity.CleanActivity();
		assertTrue(Unity.startNext().isFinishing());
		assertEquals("", CommonDataConfig.getUserToken(unity));
		assertEquals(0, unity.getFilesDir().list().length);
	}

	@Test
	public void webViewLoadsTheUrlAndCloses() throws Exception {
		unity.openWebView("https://example.org/news");
		Activity web = Unity.startNext();
		// Views are looked up by resource name, so the layout must keep the ids webView and close.
		WebView view = web.findViewById(web.getResources().getIdentifier("webView", "id", web.getPackageName()));
		assertEquals("https://example.org/news", shadowOf(view).getLastLoadedUrl());
		web.findViewById(web.getResources().getIdentifier("close", "id", web.getPackageName())).performClick();
		assertTrue(web.isFinishing());
	}
}
