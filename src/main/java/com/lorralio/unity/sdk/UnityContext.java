/*
 * Hosts the Unity player and exposes public methods that Unity code calls for login, sharing,
 * payment, location, QR codes and device checks. Most results go back to Unity as string messages
 * through Tools.sendUnityMsg under fixed keys; only a few methods return a value. Account, payment
 * and role calls, plus the activity lifecycle callbacks, are forwarded to an ISDKListener created
 * at run time by setPlatformClass. The activity is its own QQ IUiListener, so the qq_fun field
 * records which QQ request is pending, and onComplete dispatches on it. WeChat calls depend on
 * init_weixin having created api. The static ConfigGlobal fields hold the application context, the
 * launch scheme and share parameters for the rest of the program.
 */
package com.lorralio.unity.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.c4mprod.ezcodescanner.RootActivity;
import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorralio.unity.sdk.utils.CleanActivity;
import com.lorralio.unity.sdk.utils.ConfigGlobal;
import com.lorralio.unity.sdk.utils.PhotoActivity;
import com.lorralio.unity.sdk.utils.Tools;
import com.dalterio.msdk.SJoyMSDK;
import com.tencent.connect.UserInfo;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityContext extends UnityPlayerActivity implements IContext,
		IUiListener {

	/**
	 * Set by the constructor to the most recently created instance so static code can reach the
	 * activity; this class does not clear it.
	 */
	public static UnityContext self = null;

	/**
	 * Platform adapter created by setPlatformClass. Each forwarding method and lifecycle hook
	 * checks it for null, so calls made before setPlatformClass succeeds are dropped without
	 * notice.
	 */
	public ISDKListener mISDKListener = null;

	IUiListener listener;

	private JSONObject mCfgJson;

	Location location;
	LocationManager locationManager;

	private Tencent mTencent;

	private IWXAPI api; // 微信的api

	/**
	 * Tag of the QQ request whose result onComplete should handle next; -1 means none. Only one
	 * tag is kept, so starting a second QQ request before the first answers replaces it.
	 */
	private int qq_fun = -1;

	private final int QQ_INIT = 0;
	private final int QQ_LOGIN = 1;
	private final int QQ_SHARE = 2;

	/**
	 * Set by updateUserInfo so the profile result from UserInfo is routed to login_qq_head.
	 */
	private final int QQ_INFO = 3;

	private UserInfo mInfo;

	/**
	 * Last fix from either location listener. It is sent to Unity longitude first, joined by an
	 * underscore, for example 116.4_39.9.
	 */
	double mlatitude;
	double mlongitude;

	public UnityContext() {
		self = this;
	}

	private LocationListener mlocationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location newLocation) {
			// reads the activity's stored location, not the callback argument
			if (location != null) {
				mlatitude = location.getLatitude();
				mlongitude = location.getLongitude();
				Log.w("--lht--", "经纬度:" + mlatitude + "--" + mlongitude);
				// Uses the same get_lola message format as MyBDLocationListener.
				Tools.sendUnityMsg("get_lola", mlongitude + "_" + mlatitude);
			}
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
		ConfigGlobal.myContext = getApplicationContext();

		// A 'scheme' extra on the launch intent is stored and pushed to Unity at once;
		// checkSchemeEvent later re-sends it under another key and clears it. If the extras lack
		// the key, getString yields null, which is stored and sent.
		Intent intent = getIntent();
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				String scheme = bundle.getString("scheme");
				ConfigGlobal.scheme_event = scheme;
				Tools.sendUnityMsg("scheme_event_join", ConfigGlobal.scheme_event);
			}
		}

		// Runs on every creation of the activity, after ConfigGlobal.myContext is set, because
		// queryUpdate passes that context to LebianSdk.
		queryUpdate();
	}

	public void CleanActivity() {

		Intent intent = new Intent(this, CleanActivity.class);
		startActivity(intent);

	}

	/**
	 * Turns each key=value pair of the properties file into a flat JSON object of strings and
	 * sends it as config_get_share. Key order follows the Properties enumeration, not the file. A
	 * missing file or a JSONException sends an empty string.
	 */
	public void getShareCfg() {
		String shareCfg = "";
		Properties shareProperites = Tools.readPropertites(
				getApplicationContext(), "rastargame_share_config.ini");
		if (shareProperites == null)
			shareCfg = "";
		else {
			Enumeration en = shareProperites.keys();
			JSONObject json = new JSONObject();
			try {
				while (en.hasMoreElements()) {
					String key = (String) en.nextElement();
					String property = (String) shareProperites.get(key);
					json.put(key, property);
				}
				shareCfg = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		Log.d("unity_share", shareCfg);

		Tools.sendUnityMsg("config_get_share", shareCfg);
	}

	public void openWebView(String url) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Asks LebianSdk for an update status and forwards the integer result code as text under
	 * lebian, for example "0".
	 */
	protected void queryUpdate() {
		Log.d("hotUpdata", "queryUpdate");
		IQueryUpdateCallback callBack = new IQueryUpdateCallback() {
			@Override
			public void onUpdateResult(int code) {
				Log.d("hotUpdata", "onResume result=" + code);
				Tools.sendUnityMsg("lebian", code + "");
			}
		};
		LebianSdk.queryUpdate(ConfigGlobal.myContext, callBack, null);
	}

	/**
	 * Reads the whole asset game_pf.txt as UTF-8 and sends the text as config_get. Any exception
	 * sends an empty string.
	 */
	public void getConfig() {
		String game_pf = "";
		try {
			InputStream inputStream = getAssets().open("game_pf.txt");
			int lenght = inputStream.available();
			byte[] buffer = new byte[lenght];
			inputStream.read(buffer);
			inputStream.close();
			game_pf = new String(buffer, "UTF-8");
			// replace removes every U+FEFF character in the text, not only the leading one.
			if (game_pf.startsWith("\uFEFF")) {
				Log.w("--elvis--", "had uFEFF " + game_pf);
				game_pf = game_pf.replace("\uFEFF", "");
			}

			if (game_pf.startsWith("\ufeff")) {
				Log.w("--elvis--", "had ufeff " + game_pf);
				game_pf = game_pf.replace("\ufeff", "");
			}

			Log.w("--elvis--", game_pf);
		} catch (Exception e) {
			game_pf = "";
		}

		Tools.sendUnityMsg("config_get", game_pf);
	}

	/**
	 * Opens assets/<fileName>.txt, so readAssetsTxt(ctx, "cfg") reads cfg.txt, and parses it as a
	 * JSON object. Returns null when the file can't be read or its text is not a JSON object.
	 */
	public static JSONObject readAssetsTxt(Context context, String fileName) {
		String game_pf = "";
		try {
			InputStream inputStream = context.getAssets().open(
					fileName + ".txt");
			int lenght = inputStream.available();
			byte[] buffer = new byte[lenght];
			inputStream.read(buffer);
			inputStream.close();
			game_pf = new String(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		JSONObject config = null;
		if (game_pf != "") {
			try {
				config = new JSONObject(game_pf);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return config;

	}

	/**
	 * Sends the scheme stored by onCreate under scheme_event_join_check and then clears it, so a
	 * second check sends an empty string.
	 */
	public void checkSchemeEvent() {
		Tools.sendUnityMsg("scheme_event_join_check", ConfigGlobal.scheme_event);
		ConfigGlobal.scheme_event = "";
	}

	/**
	 * Builds the named class through its public no-argument constructor and binds it to this
	 * activity. If one of the caught reflection errors occurs, the previous listener stays in
	 * place. A class that does not implement ISDKListener throws ClassCastException, which this
	 * method does not catch.
	 */
	public void setPlatformClass(String className) {
		try {
			Class<?> c = Class.forName(className);
			mISDKListener = (ISDKListener) c.newInstance();
			mISDKListener.setActivity(this);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encodes url as a square QR code of width pixels in color on white, centres the Base64 logo
	 * with addLogo, and returns Base64 JPEG text. Returns null on WriterException or IOException.
	 * widthStr and colorStr are parsed as signed decimal ints, so opaque black must arrive as
	 * -16777216. Non-numeric input throws NumberFormatException before the try.
	 */
	public String generateBitmap(String url, String widthStr,
			String colorStr, String logoString) {

		QRCodeWriter qrCodeWriter = new QRCodeWriter();
		Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

		int WIDTH = Integer.parseInt(widthStr);

		int color = Integer.parseInt(colorStr);
		try {
			BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, WIDTH,
					WIDTH, hints);

			// Row-major pixel array indexed WIDTH*y+x: for WIDTH 300, the pixel at x=5, y=2 is
			// index 605.
			int[] pixels = new int[WIDTH * WIDTH];
			for (int y = 0; y < WIDTH; y++) {
				for (int x = 0; x < WIDTH; x++) {
					if (bitMatrix.get(x, y))
						pixels[WIDTH * y + x] = color;
					else
						pixels[WIDTH * y + x] = 0xffffffff;
				}
			}
			byte[] bytes = Base64.decode(logoString, Base64.DEFAULT);
			Bitmap logoBitmap = BitmapFactory.decodeByteArray(bytes, 0,
					bytes.length);

			Bitmap bitmap = Bitmap.createBitmap(pixels, 0, WIDTH, WIDTH, WIDTH,
					Bitmap.Config.ARGB_8888);

			Bitmap re = addLogo(bitmap, logoBitmap);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// JPEG keeps no alpha channel, so any transparency in color is lost in the output.
			re.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			baos.flush();
			baos.close();
			byte[] bitmapBytes = baos.toByteArray();
			String base64Data = Base64.encodeToString(
					bitmapBytes, Base64.DEFAULT);

			// The bitmaps are recycled only after the Base64 text has been built from them.
			logoBitmap.recycle();
			bitmap.recycle();
			re.recycle();
			hints.clear();
			return base64Data;

		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 向二维码中间添加logo图片(图片合成)
	 */
	private Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
		int qrBitmapWidth = qrBitmap.getWidth();
		int qrBitmapHeight = qrBitmap.getHeight();
		int logoBitmapWidth = logoBitmap.getWidth();
		int logoBitmapHeight = logoBitmap.getHeight();
		Bitmap blankBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(blankBitmap);
		canvas.drawBitmap(qrBitmap, 0, 0, null);
		// Saving before scaling and restoring afterwards keeps the scale from applying to anything
		// drawn later on this canvas.
		canvas.save(Canvas.ALL_SAVE_FLAG);
		float scaleSize = 1.0f;
		// Doubles the divisor until both logo sides fit within one fifth of the code, using an
		// integer limit. For a 300 px code the limit is 60, so a 200 px logo gets scaleSize 4 and
		// is drawn at 50 px.
		while ((logoBitmapWidth / scaleSize) > (qrBitmapWidth / 5)
				|| (logoBitmapHeight / scaleSize) > (qrBitmapHeight / 5)) {
			scaleSize *= 2;
		}
		float sx = 1.0f / scaleSize;
		// Scaling about the bitmap centre lets the logo be placed at centred unscaled coordinates
		// and still end up centred after the scale.
		canvas.scale(sx, sx, qrBitmapWidth / 2, qrBitmapHeight / 2);
		canvas.drawBitmap(logoBitmap,
				(qrBitmapWidth - logoBitmapWidth) / 2,
				(qrBitmapHeight - logoBitmapHeight) / 2, null);
		canvas.restore();
		return blankBitmap;
	}

	/**
	 * The package counts as installed when the package manager returns its application info;
	 * NameNotFoundException means it is not installed.
	 */
	public boolean isInstallApp(String packageName) {
		boolean installed = false;
		try {
			getPackageManager().getApplicationInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public void traceInfo(String str) {
		Log.w("--lht-trace--", str);
	}

	public boolean isSupportExit() {
		return false;
	}

	/**
	 * Stores the requested width and height in ConfigGlobal before starting PhotoActivity.
	 * Non-numeric values throw before the activity starts.
	 */
	public void openPhoto(String _w, String _h) {
		ConfigGlobal.phoneW = Integer.parseInt(_w);
		ConfigGlobal.phoneH = Integer.parseInt(_h);
		Intent intent = new Intent(this, PhotoActivity.class);
		this.startActivity(intent);
	}

	public void getGEO() {

	}

	public void getLoLa() {

	}

	/**
	 * Sends "true" only for MEDIA_MOUNTED; a read-only mount is a different state and reports
	 * "false".
	 */
	public void checkSDCard() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		Tools.sendUnityMsg("is_sd", sdCardExist + "");
	}

	/**
	 * Only appID is used, to create the Tencent instance; the other arguments are only logged by
	 * length. This must run before login_qq and share_qq, which use mTencent.
	 */
	public void init_qq(String appID, String openID, String accessToken,
			String expires, String key) {
		Log.w("--lht--", openID.length() + " || " + accessToken.length()
				+ " || " + expires.length());

		qq_fun = QQ_INIT;

		mTencent = Tencent.createInstance(appID, getApplicationContext());
	}

	public void login_qq_head() {

	}

	/**
	 * When QQ is installed, tags QQ_LOGIN and starts login with scope "all". The result arrives in
	 * onComplete, onError or onCancel.
	 */
	public void login_qq(String appID) {

		Log.w("--lht--", "login_qq");

		if (!isInstallApp("com.tencent.mobileqq")) {
			Tools.sendUnityMsg("error_no_qq", "0");
		} else {
			qq_fun = QQ_LOGIN;
			mTencent.login(this, "all", this);
		}
	}

	/**
	 * Called from onComplete after login has set the openid and token on mTencent, so getQQToken
	 * carries them into the profile request.
	 */
	private void updateUserInfo() {

		qq_fun = QQ_INFO;

		Log.w("--lht--", "updateUserInfo 89012");

		Log.w("--lht--updateUserInfo 6666-1", mTencent.isSessionValid()+"");

		mInfo = new UserInfo(getApplicationContext(), mTencent.getQQToken());
		mInfo.getUserInfo(this);

	}

	/**
	 * Decodes the Base64 image, writes it as a JPEG in a folder on external storage (or under the
	 * data directory when storage is not mounted) and shares a link to QQ. The fixed file name
	 * means each share overwrites the previous image.
	 */
	public void share_qq(String appID, String url, String name, String des,
			String bitmap, String type) {

		Log.w("unity", "share_qq_1");
		if (!isInstallApp("com.tencent.mobileqq")) {
			Tools.sendUnityMsg("error_no_qq", "0");
		} else {
			String imagePath = "";

			byte[] bytes = Base64.decode(bitmap, Base64.DEFAULT);
			Bitmap eLogoBitmap = BitmapFactory.decodeByteArray(bytes, 0,
					bytes.length);

			File appDir = new File(
					Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED) ? Environment
							.getExternalStorageDirectory() : Environment
							.getDataDirectory(), "meng52ADTemp");
			if (!appDir.exists()) {
				appDir.mkdir();
			}

			String fileName = "adTemp.jpg";
			File file = new File(appDir, fileName);

			if (eLogoBitmap != null) {
				try {
					FileOutputStream fos = new FileOutputStream(file);
					eLogoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					fos.flush();
					fos.close();
					// If the image does not decode or writing fails, imagePath stays "" and the share
					// goes ahead without a local image.
					imagePath = file.getCanonicalPath();
					eLogoBitmap.recycle();
					Log.w("unity", "share_qq_2");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			final Bundle params = new Bundle();
			// Type "0" adds cflag 1; every other value sends the same link share without cflag.
			if (type.equals("0")) {
				params.putInt("req_type", 1);
				params.putInt("cflag", 1);
				params.putString("title", name);
				params.putString("summary", des);
				params.putString("targetUrl", url);
				params.putString("imageLocalUrl", imagePath);
				params.putString("appName", getApplication().getPackageName());
				qq_fun = QQ_SHARE;
				Log.w("unity", "share_qq_3");
				mTencent.shareToQQ(UnityContext.this, params, UnityContext.this);
			} else {
				params.putInt("req_type", 1);
				params.putString("title", name);
				params.putString("summary", des);
				params.putString("targetUrl", url);
				params.putString("imageLocalUrl", imagePath);
				params.putString("appName", getApplication().getPackageName());
				qq_fun = QQ_SHARE;
				Log.w("unity", "share_qq_31");
				mTencent.shareToQQ(UnityContext.this, params, UnityContext.this);
			}
		}

	}

	public void init_weixin(String newID) {
		Log.w("--lht--init_weixin",newID);
		ConfigGlobal.weixin_app_id = newID;
		// api is created here, so init_weixin must precede login_weixin and both WeChat shares.
		// Later shares overwrite ConfigGlobal.weixin_app_id.
		api = WXAPIFactory.createWXAPI(this, ConfigGlobal.weixin_app_id, true);
		api.registerApp(ConfigGlobal.weixin_app_id);
	}

	/**
	 * newID is not used. The request goes through the api created by init_weixin, and its answer
	 * does not pass through this activity's QQ callbacks.
	 */
	public void login_weixin(String newID) {
		if (!isInstallApp("com.tencent.mm")) {
			Tools.sendUnityMsg("error_no_wx", "0");
		} else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "";

			api.sendReq(req);

		}

	}

	/**
	 * Shares a web page link, with the Base64 thumbnail bytes passed as decoded. Any type
	 * containing "0", such as "10", targets the chat session; every other type targets the
	 * timeline. Exceptions are swallowed and nothing is sent to Unity.
	 */
	public void share_wechar(String appID, String text, String dec, String url,
			String bitmap, String type) {
		if (!isInstallApp("com.tencent.mm")) {
			Tools.sendUnityMsg("error_no_wx", "0");
		} else {

			ConfigGlobal.weixin_app_id = appID;
			ConfigGlobal.share_text = text;
			ConfigGlobal.share_url = url;
			ConfigGlobal.share_bitmap = bitmap;

			try {
				WXWebpageObject ww = new WXWebpageObject();
				ww.webpageUrl = url;
				WXMediaMessage wm = new WXMediaMessage();
				wm.mediaObject = ww;
				wm.title = text;
				wm.description = dec;
				wm.thumbData = Base64.decode(ConfigGlobal.share_bitmap,
						Base64.DEFAULT);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = wm;

				Log.w("--lht--", "type :: " + type);
				if (type.indexOf("0") > -1) {
					req.scene = SendMessageToWX.Req.WXSceneSession;
				} else {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}

				api.sendReq(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Unlike share_wechar, this does not check that WeChat is installed.
	 */
	public void share_wechar_img(String appID, String bitmap, String type) {

		ConfigGlobal.weixin_app_id = appID;
		ConfigGlobal.share_bitmap = bitmap;

		try {

			byte[] bytes = Base64.decode(ConfigGlobal.share_bitmap,
					Base64.DEFAULT);
			Bitmap img = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			WXImageObject wxImageObject = new WXImageObject(img);
			WXMediaMessage wm = new WXMediaMessage();
			wm.mediaObject = wxImageObject;

			// The thumbnail is 10% of each side: a 1080x1920 image gives 108x192. A side under 10
			// px gives 0, createScaledBitmap then throws, and the catch swallows it.
			int wd = (int) (img.getWidth() * 0.1);
			int hg = (int) (img.getHeight() * 0.1);

			Bitmap thumb = Bitmap.createScaledBitmap(img, wd, hg, true);
			img.recycle();
			wm.thumbData = Tools.bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = wm;
			if (type.indexOf("0") > -1) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void scan() {
		RootActivity.launchScannerImpl(UnityContext.this, true, "Scan...", -1,
				true);
	}

	/**
	 * The clipboard write is posted to the UI thread, but the copyTo "0" reply is sent at once,
	 * possibly before the write runs.
	 */
	public void copyTo(final String str) {
		this.runOnUiThread(new Runnable() {
			public void run() {

				ClipboardManager clipboard = (ClipboardManager) ConfigGlobal.myContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("text", str);
				clipboard.setPrimaryClip(clip);
			}
		});
		Tools.sendUnityMsg("copyTo", "0");
	}

	/**
	 * The argument is used as a package name, and an empty one means the WeChat package. Sends -1
	 * when there is no launch intent or on any exception; success sends nothing.
	 */
	public void open_wechar(String url) {
		try {
			if (url.isEmpty())
				url = "com.tencent.mm";

			Intent intent = getPackageManager().getLaunchIntentForPackage(url);
			if (intent != null)
				startActivity(intent);
			else {
				Tools.sendUnityMsg("open_wechar", "-1");
			}
		} catch (Exception e) {
			Tools.sendUnityMsg("open_wechar", "-1");
		}
	}

	/**
	 * The parameters reach WBShareActivity only through ConfigGlobal, not intent extras, so they
	 * are stored before the activity is started.
	 */
	public void share_weibo(String appKey, String text, String url,
			String bitmap, String reURL) {

		ConfigGlobal.weibo_app_key = appKey;
		ConfigGlobal.share_text = text;
		ConfigGlobal.share_url = url;
		ConfigGlobal.share_bitmap = bitmap;
		ConfigGlobal.weibo_app_ReURL = reURL;

		Intent intent = new Intent(this, WBShareActivity.class);
		startActivity(intent);
	}

	public boolean isSupportAccountCenter() {

		return false;
	}

	/**
	 * Sends cch_id and md_id joined by "_", for example "12_34", or the literal text "null" when
	 * getAppConfig returns null.
	 */
	public void initSDKconfig() {
		if (SJoyMSDK.getInstance().getAppConfig(getApplicationContext()) == null) {
			Log.w("Unity", "SJoyMSDK.getInstance().getAppConfig == null");
			Tools.sendUnityMsg("init_sdk_cfg", "null");
		} else {
			String cch = SJoyMSDK.getInstance().getAppConfig(getApplicationContext()).getCch_id();
			String mdId = SJoyMSDK.getInstance().getAppConfig(getApplicationContext()).getMd_id();
			Log.i("Unity",
					"SJoyMSDK.getInstance().getAppConfig == " + cch);
			Tools.sendUnityMsg("init_sdk_cfg", cch+"_"+mdId);
		}
	}

	public void initSDK() {
		if (mISDKListener != null)
			mISDKListener.initSDK();
	}

	public void initSDK(String appid, String appkey, String appSecret) {
		if (mISDKListener != null)
			mISDKListener.initSDK(appid, appkey, appSecret);
	}

	public void login() {
		if (mISDKListener != null)
			mISDKListener.login();
	}

	public void switchLogin() {
		if (mISDKListener != null)
			mISDKListener.switchLogin();
	}

	public void showAccountCenter() {

	}

	public void logout() {
		if (mISDKListener != null)
			mISDKListener.logout();
	}

	public void exit() {
		if (mISDKListener != null)
			mISDKListener.exit();
	}

	public void pay(String data) {
		if (mISDKListener != null)
			mISDKListener.pay(data);
	}

	public void getUserInfo() {
		if (mISDKListener != null)
			mISDKListener.getUserInfo();
	}

	public void payType(String id) {
		if (mISDKListener != null)
			mISDKListener.payType(id);
	}

	/**
	 * Both destroy and onDestroy forward to mISDKListener.destroy, so if both run, the listener
	 * receives it twice.
	 */
	@Override
	public void destroy() {
		if (mISDKListener != null)
			mISDKListener.destroy();
	}

	public void testTrace(String _str) {
		Tools.sendCallback("", _str);
	}

	public void roleCreate(String json) {
		if (mISDKListener != null)
			mISDKListener.roleCreate(json);
	}

	public void roleEnterGame(String json) {
		if (mISDKListener != null)
			mISDKListener.roleEnterGame(json);
	}

	public void roleUpgrade(String json) {
		if (mISDKListener != null)
			mISDKListener.roleUpgrade(json);
	}

	public void roleUpdate(String json) {
		if (mISDKListener != null)
			mISDKListener.roleUpdate(json);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Routes QQ login and share results back to this activity's IUiListener methods before the
		// platform listener sees the result.
		Tencent.onActivityResultData(requestCode, resultCode, data, this);

		if (mISDKListener != null)
			mISDKListener.activityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mISDKListener != null)
			mISDKListener.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mISDKListener != null)
			mISDKListener.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mISDKListener != null)
			mISDKListener.resume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (mISDKListener != null)
			mISDKListener.newIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mISDKListener != null)
			mISDKListener.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mISDKListener != null)
			mISDKListener.destroy();
		// Unregisters the Baidu listener before stopping the client, so no fix is delivered to a
		// destroyed activity.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myBDListener);
			mLocationClient.stop();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mISDKListener != null)
			mISDKListener.restart();
	}

	/**
	 * Every QQ cancel, including a login cancel, is reported as a share cancel under SHARE_OK, and
	 * qq_fun is not reset here.
	 */
	@Override
	public void onCancel() {
		Log.w("unity", "share_qq_5__");
		Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_CANCEL);
	}

	@Override
	public void onComplete(Object value) {

		Log.w("unity", "share_qq_4__" + qq_fun);

		// Copies and resets the tag before dispatching, so updateUserInfo, called from the
		// QQ_LOGIN case, can set QQ_INFO for the next callback.
		int fid = qq_fun;
		qq_fun = -1;
		switch (fid) {
		case QQ_INIT:

			break;
		case QQ_LOGIN:

			JSONObject json = (JSONObject) value;
			try {
				// A missing key skips the remaining setters, but the login JSON is still sent to
				// Unity and the profile is still requested.
				mTencent.setOpenId(json.getString("openid"));
				mTencent.setAccessToken(json.getString("access_token"),
						json.getString("expires_in"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String tokenBack = json.toString();
			Log.w("login_qq_token", tokenBack);
			Tools.sendUnityMsg("login_qq_token", tokenBack);

			updateUserInfo();
			break;
		case QQ_SHARE:
			Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_SUCCESS);
			break;
		case QQ_INFO:

			JSONObject head = (JSONObject) value;

			String headJson = head.toString();
			Log.w("login_qq_head", headJson);
			Tools.sendUnityMsg("login_qq_head", headJson);
			break;

		default:
			break;
		}

	}

	/**
	 * Like onCancel, any failed QQ request is reported as a share error, and qq_fun keeps its
	 * value.
	 */
	@Override
	public void onError(UiError error) {
		Tools.sendUnityMsg(ConfigGlobal.SHARE_OK, ConfigGlobal.SHARE_STATUS_ERROR);
	}

	public void getGPSconfig() {
		onInitGPS_baidu();

	}

	public LocationClient mLocationClient = null;
	public BDLocationListener myBDListener = new MyBDLocationListener();

	/**
	 * 初始化百度GPS
	 */
	public void onInitGPS_baidu() {
		// The client is created and configured once. The first call starts it and later calls
		// request a fresh fix from the running client.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
			mLocationClient.registerLocationListener(myBDListener); // 注册监听函数
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			option.setCoorType("gcj02");
			// Requests periodic fixes one hour apart, in gcj02 coordinates, without an address.
			option.setScanSpan(3600000);
			option.setIsNeedAddress(false);
			option.setOpenGps(true);
			option.setLocationNotify(true);
			option.setIsNeedLocationDescribe(false);
			option.setIsNeedLocationPoiList(true);
			option.setIgnoreKillProcess(true);
			option.SetIgnoreCacheException(false);
			option.setEnableSimulateGps(false);
			mLocationClient.setLocOption(option);
		}
		if (mLocationClient != null) {
			if (mLocationClient.isStarted()) {
				mLocationClient.requestLocation();
			} else {
				mLocationClient.start();
			}
		}
	}

	/**
	 * 定位SDK监听函数 （百度
	 */
	public class MyBDLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Writes the fix into the outer activity's fields and sends it as get_lola, in the
			// same format as the platform listener.
			mlatitude = location.getLatitude();
			mlongitude = location.getLongitude();

			Tools.sendUnityMsg("get_lola", mlongitude + "_" + mlatitude);
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {

		}

	}

}
