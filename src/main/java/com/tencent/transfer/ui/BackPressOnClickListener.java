/*
 * Forwards a click to the QR activity's onBackPressed, so the attached view acts like the back
 * key.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class BackPressOnClickListener implements View.OnClickListener {
   final QRCodeForIosActivity activity;

   BackPressOnClickListener(QRCodeForIosActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}
