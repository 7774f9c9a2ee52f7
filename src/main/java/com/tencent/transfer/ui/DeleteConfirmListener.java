/*
 * Handles the buttons of a delete confirmation dialog used by two screens; the constructor used
 * decides what a positive click does.
 */
package com.tencent.transfer.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
   final ReceivedAppActivity activity;

   // The recycle bin's "delete for good" and the bin paths it was confirmed for.
   final RecoverImageListActivity recover;
   final ArrayList<String> paths;

   /**
    * Used by the received-apps screen; recover stays null, which sends a positive click to
    * deleteSelectedItems.
    */
   DeleteConfirmListener(ReceivedAppActivity activity) {
      this.activity = activity;
      this.recover = null;
      this.paths = null;
   }

   /**
    * Used by the recycle bin; the paths go unchanged to RecoverDeleteTask.
    */
   DeleteConfirmListener(RecoverImageListActivity recover, ArrayList<String> paths) {
      this.activity = null;
      this.recover = recover;
      this.paths = paths;
   }
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The neutral button does nothing here.
      if(which == DialogInterface.BUTTON_NEGATIVE) {
         dialog.dismiss();
      } else {
         // Only the recycle-bin branch dismisses the dialog here, before starting
         // RecoverDeleteTask.
         if(which == DialogInterface.BUTTON_POSITIVE && this.recover != null) {
            dialog.dismiss();
            new RecoverDeleteTask(this.recover, this.paths).start();
         } else if(which == DialogInterface.BUTTON_POSITIVE) {
            ReceivedAppActivity.deleteSelectedItems(this.activity);
         }

      }
   }
}
