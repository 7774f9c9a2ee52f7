/*
 * Adapter given to onActionReady; each onAction call reports (true, 0) to the wrapped ApCallback.
 */
package com.tencent.transfer.connlogic;

import com.tencent.transfer.connect.listener.ActionListener;

final class ManualApCallback implements ActionListener {
   final ApConnectManager manager;
   final ApConnectManager.ApCallback callback;

   ManualApCallback(ApConnectManager manager, ApConnectManager.ApCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public final void onAction() {
      this.callback.onResult(true, 0);
   }
}
