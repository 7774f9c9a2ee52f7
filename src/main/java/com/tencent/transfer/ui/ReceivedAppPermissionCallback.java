/*
 * On a grant, it loads download items and calls installLocalApks, then posts to the decor view so
 * the ad layout is hidden on a later UI pass. A denial does nothing.
 */
package com.tencent.transfer.ui;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

import java.util.List;

final class ReceivedAppPermissionCallback implements PermissionRequester.RequestCallback {
   final ReceivedAppActivity activity;

   ReceivedAppPermissionCallback(ReceivedAppActivity activity) {
      this.activity = activity;
   }
   @Override
   public final void onGranted() {
      ReceivedAppActivity.loadDownloadItems(this.activity);
      ReceivedAppActivity.installLocalApks(this.activity);
      this.activity.getWindow().getDecorView().post(new HideAdRunnable(this));
   }
   @Override
   public final void onDenied(List<String> permissions) {
   }
}
