/*
 * Handles the push-alarm broadcast by first showing a non-cancellable dialog with the current
 * time. It then sends stats only if the intent's push time fell within the past minute. The stats
 * client is made on first use and reused, and dialog clicks and the stats result go to the helper
 * listener and callback classes.
 */
package com.dalterio.msdk.utils;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalterio.msdk.http.StatsHttpClient;
import com.dalterio.msdk.interfaces.MsdkCallback;

public class PushMsgReceiver extends BroadcastReceiver {

	private StatsHttpClient httpClient;

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("FILTER_ACTION_PUSH")) {
			if (httpClient == null) {
				httpClient = new StatsHttpClient(context);
			}
			long currentTime = TimeUtils.now();
			LogUtils.debug("sjoys_alarm", "current: " + TimeUtils.format(currentTime + ""));
			showReportDialog(context, TimeUtils.format(currentTime + ""), null);
			long pushTime = intent.getLongExtra("push_time", 0);
			LogUtils.debug("sjoys_alarm", "push time: " + TimeUtils.format(pushTime + "") + "\n" + pushTime);
			// The allowed gap is 0 to 60000 ms; with push time 0 (extra absent) the gap is huge
			// and nothing is sent, and a push time in the future also returns.
			if (currentTime - pushTime > 1*60*1000 || currentTime - pushTime < 0) {
				//不在1分钟上报时间内
				return;
			}
			httpClient.sendStats(new StatsCallback(this), false);
		}
	}


	private void showReportDialog(Context context, String msg, final MsdkCallback callback) {
		new AlertDialog.Builder(context).setTitle("凌晨上报").setMessage(msg)
				.setNegativeButton("确定", new ConfirmClickListener(this))
				.setPositiveButton("取消", new CancelClickListener(this))
				.setCancelable(false)
				.show();
	}
}
