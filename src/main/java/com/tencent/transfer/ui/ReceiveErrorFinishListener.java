/*
 * Click handler for the permission error screen. Finishing returns the user to the screen beneath
 * it in the back stack.
 */
package com.tencent.transfer.ui;

import android.view.View;

/**
 * Closes the owning ReceiveErrorWithPermissionActivity on any click.
 */
final class ReceiveErrorFinishListener implements View.OnClickListener {
   final ReceiveErrorWithPermissionActivity activity;

   ReceiveErrorFinishListener(ReceiveErrorWithPermissionActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
