package com.tencent.transfer.ui;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
   final ReceivedAppActivity activity;

   DeleteConfirmListener(ReceivedAppActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. The neutral button does
      // nothing here.
      if(which == -2) {
         dialog.dismiss();
      } else {
         if(which == -1) {
            ReceivedAppActivity.deleteSelectedItems(this.activity);
         }

      }
   }
}
