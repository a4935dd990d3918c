/*
 * Holds the constants and mutable static state that the Unity bridge classes share. Tools sends
 * every message to the Unity GameObject named here, and QQShareActivity reports share results with
 * the share codes defined here. The public static fields are process-wide and start empty, null or
 * at defaults until other code assigns them. For example, myContext must be set before a QQ share
 * starts, because QQShareActivity passes it to Tencent.createInstance. The string codes describe
 * outcomes: "0" means success for every operation, "1003" means failure and "1001" means cancel,
 * while share results use their own "0", "1" and "-1".
 */
package com.lorralio.unity.sdk.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class ConfigGlobal {
	
	public static final String LEBIAN = "lebian";
	
	public static final int NONE = 0;
	/**
	 * NONE through PHOTORESOULT are the distinct ints 0 to 3, so they can be told apart when one
	 * of them is passed or compared as a code.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照    
	public static final int PHOTOZOOM = 2; // 缩放   
	public static final int PHOTORESOULT = 3;// 结果  
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final String FILE_NAME = "myHeadImage.jpg";
	
	/**
	 * Null until assigned; QQShareActivity hands it to Tencent.createInstance, so it must be set
	 * before a share activity is launched.
	 */
	public static Context myContext = null;
	public static Oauth2AccessToken mOauth2AccessToken = null;
	/**
	 * These app keys start as empty strings and keep that value until something assigns them.
	 */
	public static  String weixin_app_id ="";
	public static  String weibo_app_key = "";
	public static  String weibo_app_secret ="";
	public static  String weibo_app_ReURL ="";
	
	/**
	 * Empty until assigned, like the app keys above.
	 */
	public static  String share_bitmap ="";
	public static  String share_text = "";
	public static  String share_url = "";
	
	public static  String scheme_event = "";
	
	/**
	 * Both dimensions default to 256 until overwritten.
	 */
	public static int phoneW = 256;
	public static int phoneH = 256;
	
	/**
	 * Passes the literal "" as the function name, which matches sendCallback's reference
	 * comparison because string literals are interned, so the text is delivered to the
	 * SDK_CALLBACK method.
	 */
	public static void test()
	{
		Tools.sendCallback("", "hhhhhhh");
	}
	
	// unity->sdk
	public static final String CONFIG_GET = "config_get";            // 获取所有渠道配置信息
	/**
	 * This is the Unity method name that sendCallback falls back to, and it is what every
	 * sendUnityMsg call ends up using.
	 */
	public static final String SDK_CALLBACK = "sdk_callback";        // 统一使用的回调方法名
	public static final String INIT_SDK = "init_sdk";				 // 初始化SDK
	public static final String INIT_SDK_CFG = "init_sdk_cfg";        // 初始化SDK数据
	public static final String LOGIN_STATUS = "login_status";        // 正常登录
	public static final String SWITCH_STATUS = "switch_status";      // 账号切换
	public static final String PAY_STATUS = "pay_status";            // 支付
	public static final String LOGOUT_STATUS = "logout_status";      // 登出
	public static final String LOGIN_USER_INFO = "login_user_info";  // 基础用户数据
	public static final String CONFIG_GET_SHARE = "config_get_share"; // 分享所有平台相关数据
	/**
	 * Used as the funcId in the JSON that QQShareActivity sends for every share outcome; the msg
	 * field then carries one of the three status values below.
	 */
	public static final String SHARE_OK = "share_ok"; 				 // 分享回调
	/**
	 * Share results use "1", "0" and "-1", unlike the "1001", "0" and "1003" scheme that login,
	 * switch and pay use.
	 */
	public static final String		SHARE_STATUS_CANCEL = "1";
	public static final String		SHARE_STATUS_SUCCESS = "0";
	public static final String		SHARE_STATUS_ERROR = "-1";
	
	public static final String FUN_EXIT = "exit";  // 调用退出游戏
	public static final String FUN_ACCOUNT_CENTER = "AccountCenter";  // 打开账号中心
	
	// sdk->unity
	public static final String LOGIN_STATUS_SUC = "0",  // 登录成功
			LOGIN_STATUS_SUC_RE = "2";  			    // 需要重新登录
	/**
	 * Failure is "1003" and cancel is "1001", and the switch and pay statuses below repeat the
	 * same two values.
	 */
	public static final String LOGIN_STATUS_FAIL = "1003" // 登录失败
			,LOGIN_STATUS_CANCELL = "1001";			    // 取消登录
	
	/**
	 * These values are the same as the login ones, so a status string alone does not tell which
	 * operation produced it.
	 */
	public static final String SWITCH_STATUS_SUC = "0", // 切换成功
			SWITCH_STATUS_FAIL = "1003"                 // 切换失败
			,SWITCH_STATUS_CANCELL = "1001";            // 取消切换
	
	public static final String PAY_STATUS_SUC = "0",     // 支付成功
			PAY_STATUS_FAIL = "1003",                    // 支付失败
			PAY_STATUS_CANCELL = "1001";                 // 取消支付
	
	public static final String LOGOUT_STATUS_SUC = "0";  // 登出成功 
	
	/**
	 * Initialization has no cancel code; it only reports success "0" or failure "1003".
	 */
	public static final String INIT_SDK_SUC = "0",      // 初始化成功
			INIT_SDK_FAIL = "1003";                     // 初始化失败
	
	public static final String LOGIN_USER_INFO_SUC = "0",// 用户信息回调成功
			LOGIN_USER_INFO_FAIL = "1003";               // 用户信息回调失败

	// 兑换二维码
	public static final String 	SCHEME_EVENT_JOIN = "scheme_event_join",
		    SCHEME_EVENT_JOIN_CHECK = "scheme_event_join_check";
	
	// sdk->unity
	public static final String CALLBACK_GAMEOBJECT_NAME = "unity_callback";
	/**
	 * sendCallback sends every message to the GameObject named by CALLBACK_GAMEOBJECT_NAME,
	 * whichever method name it is given.
	 */
	public static final String CALLBACK_INIT = "OnInitSuc";        // 初始化回调
	public static final String CALLBACK_PAY = "OnPaySuc";          // 支付回调
	public static final String CALLBACK_EXIT = "OnExit";           // 退出回调
	public static final String CALLBACK_LOGIN = "OnLoginSuc";      // 登陆回调
	public static final String CALLBACK_LOGOUT = "OnLogout";       // 登出回调
	public static final String CALLBACK_SWITCH_LOGIN = "OnSwitchLogin"; // 切换登陆回调
	public static final String CALLBACK_SCAN_MESSAGE = "onScannerMessage"; //调用系统摄像头，扫描二维码后回调
	public static final String CALLBACK_SCAN_EVENT = "onScannerEvent"; //扫描二维码事件
	
	public static final String CALLBACK_GET_PHOTO_END = "get_photo_end";  // 存储相册末尾
	
	public static final String CALLBACK_GET_LOLA = "get_lola";  	// 获取经纬度
	public static final String CALLBACK_IS_SD = "is_sd";  			// 是否有SD卡
	public static final String CALLBACK_COPY_TO = "copyTo";         // 调用分享
	/**
	 * These two names are declared together in one statement.
	 */
	public static final String ERROR_NO_QQ  = "error_no_qq",        // 没有QQ
							   ERROR_NO_WX  = "error_no_wx";        // 没有微信
	
	public static final String CALLBACK_LOGIN_WEIXIN_CODE = "login_weixin_code";
	public static final String CALLBACK_LOGIN_QQ = "login_qq";                   // QQ数据
	public static final String CALLBACK_LOGIN_QQ_TOKEN= "login_qq_token";        // token
	public static final String CALLBACK_LOGIN_QQ_HEAD = "login_qq_head";         // 头像
	public static final String CALLBACK_OPEN_WECHAR = "open_wechar";             // 打开第三方微信

}
