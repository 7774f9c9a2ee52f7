/*
 * Closes the QA activity when the attached view is clicked, whichever view it is.
 */
package com.tencent.transfer.ui;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
   final QAActivity activity;

   FinishOnClickListener(QAActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
