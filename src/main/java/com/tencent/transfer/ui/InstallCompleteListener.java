/*
 * Relays the install-finished event to ReceivedAppActivity.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.install.InstallBroadcastReceiver;

final class InstallCompleteListener implements InstallBroadcastReceiver.InstallListener {
   final ReceivedAppActivity activity;

   InstallCompleteListener(ReceivedAppActivity activity) {
      this.activity = activity;
   }
   @Override
   public final boolean equals(Object other) {
      // Any two instances are equal whatever activity they hold, and a null argument throws
      // NullPointerException.
      return this.getClass().equals(other.getClass());
   }
   @Override
   public final void onInstalled() {
      ReceivedAppActivity.onInstallFinished(this.activity);
   }
}
