/*
 * Shows a loading dialog with the given message unless one is already showing, so repeated prompts
 * keep the existing dialog.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

import com.tencent.transfer.ui.util.DialogUtil;

final class ShowProgressTask implements Runnable {
  final DailyTransferFragment fragment;
  final String message;

  ShowProgressTask(DailyTransferFragment fragment, String message) {
    this.fragment = fragment;
    this.message = message;
  }

  @Override
  public void run() {
    if (this.fragment.progressDialog == null || !this.fragment.progressDialog.isShowing()) {
      this.fragment.progressDialog = DialogUtil.showLoadingDialogSafely(this.fragment.getContext(), message, true, false);
      // The back key can cancel the dialog, but touching outside it can't.
      this.fragment.progressDialog.setCanceledOnTouchOutside(false);
      this.fragment.progressDialog.setCancelable(true);
    }
  }
}
