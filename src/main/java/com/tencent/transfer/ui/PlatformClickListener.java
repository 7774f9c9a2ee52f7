/*
 * Shared by both platform buttons. It dismisses the dialog first, then passes the clicked view on,
 * which lets the caller's listener see which button was pressed.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class PlatformClickListener implements View.OnClickListener {
   final PlatformSelectDialog dialog;

   PlatformClickListener(PlatformSelectDialog dialog) {
      this.dialog = dialog;
   }
   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
      this.dialog.clickListener.onClick(view);
   }
}
