/*
 * Click listener for the album screen's OK button that runs the activity's back handling, so the
 * result intent is set before the screen closes.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

final class AlbumBackClickListener implements View.OnClickListener {
   final AlbumDetailActivity activity;

   AlbumBackClickListener(AlbumDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.onBackPressed();
   }
}
