/*
 * The outcome of StatsHttpClient.sendStats, called on its worker thread.
 */
package com.dalterio.msdk.interfaces;

public interface HttpCallBack {
	void onSuccess(String code, String body);

	void onFail(String reason);
}
