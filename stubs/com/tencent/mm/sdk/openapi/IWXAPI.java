package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for WeChat's API (WeChat is not rebuilt here).
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
