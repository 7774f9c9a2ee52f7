/*
 * Dismisses the fragment's progress dialog if it is showing, but only while the host activity
 * exists and isn't finishing; otherwise it does nothing.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

final class DismissProgressTask implements Runnable {
  final DailyTransferFragment fragment;

  DismissProgressTask(DailyTransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
      if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
        this.fragment.progressDialog.dismiss();
      }

    }
  }
}
