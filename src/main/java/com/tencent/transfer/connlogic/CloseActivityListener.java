/*
 * Click handler that closes the ManualApActivity it was given; it is used for that screen's
 * negative button.
 */
package com.tencent.transfer.connlogic;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
   final ManualApActivity activity;

   CloseActivityListener(ManualApActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
