package com.tencent.tauth;

/**
 * Stand-in for Tencent QQ's error answer (the QQ service is not rebuilt here).
 */
public class UiError {
	public int errorCode;
	public String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
