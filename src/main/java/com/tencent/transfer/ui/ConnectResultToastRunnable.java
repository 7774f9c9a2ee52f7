/*
 * Posted by QRConnectStateListener. It shows a short toast with the raw connection result, then
 * starts the shifting step whether the result is true or false.
 */
package com.tencent.transfer.ui;

import android.widget.Toast;

final class ConnectResultToastRunnable implements Runnable {
   final boolean connected;
   final QRConnectStateListener listener;

   ConnectResultToastRunnable(QRConnectStateListener listener, boolean connected) {
      this.listener = listener;
      this.connected = connected;
   }
   @Override
   public final void run() {
      Toast.makeText(this.listener.activity, "connect result " + this.connected, Toast.LENGTH_SHORT).show();
      QRCodeForIosActivity.startShifting(this.listener.activity);
   }
}
