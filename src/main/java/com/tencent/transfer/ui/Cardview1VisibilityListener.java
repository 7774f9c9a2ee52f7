/*
 * Keeps the first card view of the received-apps screen in step with the adapter's item count. A
 * count of zero hides it with GONE, so it takes no layout space; any other count shows it.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.adapter.ReceivedAppAdapter2;

final class Cardview1VisibilityListener implements ReceivedAppAdapter2.CountListener {
   final ReceivedAppActivity activity;

   Cardview1VisibilityListener(ReceivedAppActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onCountChanged(int count) {
      if(count == 0) {
         this.activity.findViewById(R.id.activity_received_app_cardview1).setVisibility(View.GONE);
      } else {
         this.activity.findViewById(R.id.activity_received_app_cardview1).setVisibility(View.VISIBLE);
      }

   }
}
