/*
 * Receives the stats upload result and prints a success line, or a failure line with the reason,
 * to standard output.
 */
package com.dalterio.msdk.utils;

import com.dalterio.msdk.interfaces.HttpCallBack;

  class StatsCallback implements HttpCallBack {

    final PushMsgReceiver receiver;

    StatsCallback(PushMsgReceiver receiver) {
      this.receiver = receiver;
    }

    @Override
    public void onSuccess(String code, String body) {
      System.out.println("凌晨用户统计提交成功");
    }

    @Override
    public void onFail(String reason) {
      System.out.println("凌晨用户统计提交失败：" + reason);
    }
  }
