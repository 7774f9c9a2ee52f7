/*
 * Handles the sensitive-information dialog for one data type. Confirming dismisses it and asks
 * PackDataItemListener for that type's permission with true, while cancelling only dismisses it.
 * Both paths report a count for contacts, call log and SMS; other types report nothing.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;

import com.tencent.transfer.sensitive.SensitiveInformationDialog;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.usage.StatReporter;

final class TransferTypeDialogListener implements SensitiveInformationDialog.DialogActionListener {
   final PackDataItemListener listener;
   final UTransferDataType type;

   TransferTypeDialogListener(PackDataItemListener listener, UTransferDataType type) {
      this.listener = listener;
      this.type = type;
   }
   @Override
   public final void onConfirm(Dialog dialog) {
      dialog.dismiss();
      this.listener.requestPermissionForType(this.type, true);
      // Confirm and cancel use a different id for each type, so each choice is counted separately.
      if (this.type == UTransferDataType.TRANSFER_CONTACT) {
         StatReporter.reportCount(91358);
      } else if (this.type == UTransferDataType.TRANSFER_CALLLOG) {
         StatReporter.reportCount(91364);
      } else if (this.type == UTransferDataType.TRANSFER_SMS) {
         StatReporter.reportCount(91361);
      }

   }
   @Override
   public final void onCancel(Dialog dialog) {
      dialog.dismiss();
      if (this.type == UTransferDataType.TRANSFER_CONTACT) {
         StatReporter.reportCount(91359);
      } else if (this.type == UTransferDataType.TRANSFER_CALLLOG) {
         StatReporter.reportCount(91365);
      } else if (this.type == UTransferDataType.TRANSFER_SMS) {
         StatReporter.reportCount(91362);
      }
   }
}
