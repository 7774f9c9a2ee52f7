/*
 * Runs on the UI thread after a failed connection. It first closes the PackActivity progress
 * dialog, then shows a short toast with the open-access-point failure text.
 */
package com.tencent.transfer.ui;

import android.widget.Toast;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;

final class ConnectFailRunnable implements Runnable {
   final ConnectResultCallback callback;

   ConnectFailRunnable(ConnectResultCallback callback) {
      this.callback = callback;
   }
   @Override
   public final void run() {
      this.callback.activity.dismissProgress();
      Toast.makeText(SdkGlobals.appContext, R.string.str_open_ap_fail, Toast.LENGTH_SHORT).show();
   }
}
