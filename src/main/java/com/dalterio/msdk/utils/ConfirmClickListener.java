/*
 * Handles the report dialog's negative button; it stores the creating receiver, and a click only
 * dismisses the dialog.
 */
package com.dalterio.msdk.utils;

import android.content.DialogInterface;

  class ConfirmClickListener implements DialogInterface.OnClickListener {

    final PushMsgReceiver receiver;

    ConfirmClickListener(PushMsgReceiver receiver) {
      this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
  }
