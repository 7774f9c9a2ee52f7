/*
 * Shows a long toast with the access-point failure text. It uses the application context, so the
 * toast still shows after ApFailCallback has finished the activity.
 */
package com.tencent.transfer.ui;

import android.widget.Toast;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;

final class ApFailToastRunnable implements Runnable {
   final ApFailCallback callback;

   ApFailToastRunnable(ApFailCallback callback) {
      this.callback = callback;
   }
   @Override
   public final void run() {
      Toast.makeText(SdkGlobals.appContext, R.string.str_ap_fail_toast, Toast.LENGTH_LONG).show();
   }
}
