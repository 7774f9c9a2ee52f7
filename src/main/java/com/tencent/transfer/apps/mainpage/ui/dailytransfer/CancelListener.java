/*
 * Cancel listener attached to the platform dialog; it keeps the fragment reference but does
 * nothing when the dialog is cancelled.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
  final DailyTransferFragment fragment;

  CancelListener(DailyTransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override // android.content.DialogInterface.OnCancelListener
  public void onCancel(DialogInterface dialog) {
  }
}
