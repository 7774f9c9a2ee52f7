package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;

final class StoragePermissionClickListener implements View.OnClickListener {
   final MusicFragment fragment;

   StoragePermissionClickListener(MusicFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Requests storage read permission with fragment.getActivity() as the activity. Music is loaded only on a
    * grant.
    */
   @Override
   public final void onClick(View view) {
      (new PermissionRequester.RequestBuilder()).setPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}).setActivity(fragment.getActivity()).setCallback(new StoragePermissionCallback(this)).build().request();
   }
}
