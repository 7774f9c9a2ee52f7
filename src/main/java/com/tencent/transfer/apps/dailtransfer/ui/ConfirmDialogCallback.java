/*
 * Answers the sensitive-data dialog that OtherDataItemCallback opens for one row. Confirming
 * dismisses the dialog and then applies the click through handleItemClick, so the row is toggled
 * or its permission requested only after the user agrees. Cancelling only dismisses and leaves the
 * selection unchanged. Both paths report a count for contact and SMS rows only.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.app.Dialog;
import android.view.View;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sensitive.SensitiveInformationDialog;
import com.tencent.transfer.ui.component.dataline.TransferItem;
import com.tencent.transfer.usage.StatReporter;

final class ConfirmDialogCallback implements SensitiveInformationDialog.DialogActionListener {

    final OtherDataItemCallback callback;
    final int position;
    final View view;
    final Object data;
    final TransferItem item;

    ConfirmDialogCallback(OtherDataItemCallback callback, int position,
                          View view, Object data, TransferItem item) {
        this.callback = callback;
        this.position = position;
        this.view = view;
        this.data = data;
        this.item = item;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        dialog.dismiss();
        // The position was captured when the dialog opened and indexes fragment.items.
        OtherDataFragment.handleItemClick(callback.fragment, position);
        if (item.dataType == UTransferDataType.TRANSFER_CONTACT) {
            StatReporter.reportCount(91385);
        } else if (item.dataType == UTransferDataType.TRANSFER_SMS) {
            StatReporter.reportCount(91388);
        }
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
        if (item.dataType == UTransferDataType.TRANSFER_CONTACT) {
            StatReporter.reportCount(91386);
        } else if (item.dataType == UTransferDataType.TRANSFER_SMS) {
            StatReporter.reportCount(91389);
        }
    }
}
