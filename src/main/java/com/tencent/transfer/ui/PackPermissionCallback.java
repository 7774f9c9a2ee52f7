/*
 * Completes a runtime permission request made for one transfer data type on PackActivity. A grant
 * drops the permission from the activity's denied list and reloads data for that type. A denial
 * changes nothing here.
 */
package com.tencent.transfer.ui;

import com.tencent.qqpim.mpermission.mpermission.PermissionRequester;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferDataLoader;

import java.util.ArrayList;
import java.util.List;

final class PackPermissionCallback implements PermissionRequester.RequestCallback {
   final PackActivity activity;
   final String permission;
   final UTransferDataType type;

   PackPermissionCallback(PackActivity activity, String permission, UTransferDataType type) {
      this.activity = activity;
      this.permission = permission;
      this.type = type;
   }
   @Override
   public final void onGranted() {
      this.activity.deniedPermissions.remove(this.permission);
      // The eight listed types trigger a storage rescan followed by a reload of the checked
      // categories: photo, video, music, software and the four WeChat kinds. Every other type,
      // such as contacts, is loaded on its own through TransferDataLoader.
      if (this.type == UTransferDataType.TRANSFER_PHOTO || this.type == UTransferDataType.TRANSFER_VIDEO || this.type == UTransferDataType.TRANSFER_MUSIC || this.type == UTransferDataType.TRANSFER_SOFTWARE || this.type == UTransferDataType.TRANSFER_WECHAT_FILE || this.type == UTransferDataType.TRANSFER_WECHAT_PICTURE || this.type == UTransferDataType.TRANSFER_WECHAT_VIDEO || this.type == UTransferDataType.TRANSFER_WECHAT_DOCUMENT) {
         PackActivity.rescanStorageData(this.activity);
         PackActivity.reloadCheckedCategories(this.activity);
      } else {
         TransferDataLoader.getInstance(this.activity.getApplicationContext()).loadData(this.type);
      }
   }
   @Override
   public final void onDenied(List<String> permissions) {
   }
}
