/*
 * Reacts to the sensitive-information dialog shown before a transfer. Both buttons dismiss the
 * dialog and report their own count.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import android.app.Dialog;

import com.tencent.transfer.sensitive.SensitiveInformationDialog;
import com.tencent.transfer.usage.StatReporter;

final class ConfirmDialogListener implements SensitiveInformationDialog.DialogActionListener {
  final TransferButtonsCallback callback;

  ConfirmDialogListener(TransferButtonsCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onConfirm(Dialog dialog) {
    dialog.dismiss();
    // Only confirm continues, and it requests location permission without the rationale message.
    this.callback.fragment.requestLocationPermission(false);
    StatReporter.reportCount(91391);
  }

  @Override
  public void onCancel(Dialog dialog) {
    dialog.dismiss();
    StatReporter.reportCount(91392);
  }
}
