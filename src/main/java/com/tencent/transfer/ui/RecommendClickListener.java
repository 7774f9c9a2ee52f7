/*
 * Routes taps on AppDownloadDetailActivity by view id. The back control finishes the screen. The
 * main button starts a storage permission request whose outcome goes to
 * AppDownloadPermissionCallback.
 */
package com.tencent.transfer.ui;

import android.Manifest;
import android.view.View;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.R;

/**
 * Back closes the download detail screen; the button asks for storage access, and
 * AppDownloadPermissionCallback then opens or downloads the recommended app.
 */
final class RecommendClickListener implements View.OnClickListener {
   final AppDownloadDetailActivity activity;

   RecommendClickListener(AppDownloadDetailActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onClick(View v) {
      switch (v.getId()) {
         case R.id.activity_recommend_clean_master_back:
            this.activity.finish();
            return;
         case R.id.activity_recommend_clean_master_btn:
            // Read and write storage are requested together, and the callback receives this
            // listener, not the activity. Ids other than the two cases do nothing.
            new PermissionRequester.RequestBuilder().setActivity(this.activity)
                  .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                  .setCallback(new AppDownloadPermissionCallback(this)).build().request();
            return;
         default:
            return;
      }
   }
}
