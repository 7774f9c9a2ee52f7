/*
 * Cancel handler for the write-settings dialog: it dismisses the dialog and shows a toast saying
 * that hotspot creation failed.
 */
package com.tencent.transfer.connlogic;

import android.content.DialogInterface;

import com.tencent.transfer.ui.util.ToastUtil;

final class ConnectFailCancelListener implements DialogInterface.OnCancelListener {
   final HotspotHelper helper;

   ConnectFailCancelListener(HotspotHelper helper) {
      this.helper = helper;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      dialog.dismiss();
      ToastUtil.showToast("创建热点失败", 0);
   }
}
