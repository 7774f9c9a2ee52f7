/*
 * Forwards clicks on the sending button to the listener that the owning SendingNoteView holds at
 * click time, and does nothing while that listener is null.
 */
package com.tencent.transfer.apps.dailtransfer.sendingnote;

import android.view.View;

final class SendingNoteClickForwarder implements View.OnClickListener {
   final SendingNoteView noteView;

   SendingNoteClickForwarder(SendingNoteView view) {
      this.noteView = view;
   }

   @Override
   public final void onClick(View view) {
      if(this.noteView.buttonClickListener != null) {
         this.noteView.buttonClickListener.onClick(view);
      }

   }
}
