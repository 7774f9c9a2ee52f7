/*
 * Posted by ReceivedAppPermissionCallback after a grant. It hides the ad layout with GONE, so the
 * layout no longer takes space on the received-apps screen.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.util.RecommendSecureLayout;

final class HideAdRunnable implements Runnable {
   final ReceivedAppPermissionCallback callback;

   HideAdRunnable(ReceivedAppPermissionCallback callback) {
      this.callback = callback;
   }
   @Override
   public final void run() {
      ((RecommendSecureLayout)this.callback.activity.findViewById(R.id.activity_received_app_ad)).setVisibility(View.GONE);
   }
}
