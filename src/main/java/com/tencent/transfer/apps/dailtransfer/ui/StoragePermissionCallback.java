/*
 * Receives the result of the storage-permission request started by StoragePermissionClickListener:
 * a grant loads music into that listener's fragment, and a denial does nothing.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

import java.util.List;

final class StoragePermissionCallback implements PermissionRequester.RequestCallback {
   final StoragePermissionClickListener clickListener;

   StoragePermissionCallback(StoragePermissionClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public final void onDenied(List<String> deniedPermissions) {
   }

   @Override
   public final void onGranted() {
      this.clickListener.fragment.loadMusic();
   }
}
