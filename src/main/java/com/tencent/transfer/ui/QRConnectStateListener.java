/*
 * Moves an access-point connection result onto the UI thread by posting to the QR image view;
 * connectState is dropped, and only the boolean travels on.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.connlogic.ApConnectManager;

final class QRConnectStateListener implements ApConnectManager.ApCallback {
   final QRCodeForIosActivity activity;

   QRConnectStateListener(QRCodeForIosActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onResult(boolean isConnected, int connectState) {
      this.activity.qrImageView.post(new ConnectResultToastRunnable(this, isConnected));
   }
}
