/*
 * Acts as the single click handler for the received-apps screen and branches on the clicked view's
 * id.
 */
package com.tencent.transfer.ui;

import android.view.View;

import com.tencent.transfer.R;

final class ReceivedAppClickListener implements View.OnClickListener {
   final ReceivedAppActivity activity;

   ReceivedAppClickListener(ReceivedAppActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onClick(View view) {
      switch (view.getId()) {
         case R.id.activity_received_app_back:
            this.activity.finish();
            return;
         case R.id.activity_received_app_edit:
            ReceivedAppActivity.updateEditMode(this.activity);
            return;
         case R.id.activity_received_app_del_btn:
            ReceivedAppActivity.showDeleteDialog(this.activity);
            return;
         // This case has no return and falls into the empty default, so the fall-through has no
         // effect; an unknown id does nothing.
         case R.id.item_received_app_header_install_auto:
            ReceivedAppActivity.installAllApps(this.activity);
         default:
      }
   }
}
