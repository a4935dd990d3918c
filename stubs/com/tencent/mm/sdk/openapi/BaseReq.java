package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for WeChat's base request (WeChat is not rebuilt here).
 */
public abstract class BaseReq {
	public String transaction;
}
