/*
 * Runnable that calls dismissPrompt, which in turn posts DismissProgressTask to the UI thread.
 */
package com.tencent.transfer.apps.mainpage.ui.dailytransfer;

final class DismissTask implements Runnable {
  final DailyTransferFragment fragment;

  DismissTask(DailyTransferFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    this.fragment.dismissPrompt();
  }
}
