/*
 * Handles the report dialog's positive button; it stores the creating receiver, and a click only
 * dismisses the dialog.
 */
package com.dalterio.msdk.utils;

import android.content.DialogInterface;

  class CancelClickListener implements DialogInterface.OnClickListener {

    final PushMsgReceiver receiver;

    CancelClickListener(PushMsgReceiver receiver) {
      this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
  }
