package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's answer handler (WeChat is not rebuilt here).
 */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
