/*
 * Closes the PackActivity progress dialog, then jumps to the resource screen with the pending QR
 * payload that ConnectResultCallback stored, passing false.
 */
package com.tencent.transfer.ui;

final class ConnectSuccessRunnable implements Runnable {
   final ConnectResultCallback callback;

   ConnectSuccessRunnable(ConnectResultCallback callback) {
      this.callback = callback;
   }
   @Override
   public final void run() {
      this.callback.activity.dismissProgress();
      PackActivity.jumpToResourceOf(this.callback.activity, this.callback.activity.pendingQr, false);
   }
}
