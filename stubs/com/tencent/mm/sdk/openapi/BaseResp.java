package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's base response (WeChat is not rebuilt here).
 */
public abstract class BaseResp {

	public static final int ERR_OK = 0;
	public static final int ERR_COMM = -1;
	public static final int ERR_USER_CANCEL = -2;

	public int errCode;
	public String errStr;
	public String transaction;
}
