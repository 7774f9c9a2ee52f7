/*
 * Handles the dialog shown for a selected sensitive row. Both buttons close the dialog; confirm
 * then toggles the row through the owning PackDataItemListener. Each button reports a count only
 * for contacts, call log or SMS.
 */
package com.tencent.transfer.ui;

import android.app.Dialog;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sensitive.SensitiveInformationDialog;
import com.tencent.transfer.usage.StatReporter;

/**
 * Dialog listener that updates the data item of a sensitive type once confirmed.
 */
final class PackDataPermissionDialogListener implements SensitiveInformationDialog.DialogActionListener {

    private final PackDataItemListener owner;
    private final UTransferDataType dataType;

    PackDataPermissionDialogListener(PackDataItemListener owner, UTransferDataType type) {
        this.owner = owner;
        dataType = type;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        dialog.dismiss();
        // The row update runs before reporting and goes through updateDataItem, so the totals are
        // recomputed just as for a checkbox tap.
        owner.updateDataItem(dataType);
        if (dataType == UTransferDataType.TRANSFER_CONTACT) {
            StatReporter.reportCount(91358);
        } else if (dataType == UTransferDataType.TRANSFER_CALLLOG) {
            StatReporter.reportCount(91364);
        } else if (dataType == UTransferDataType.TRANSFER_SMS) {
            StatReporter.reportCount(91361);
        }
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        if (dataType == UTransferDataType.TRANSFER_CONTACT) {
            StatReporter.reportCount(91359);
        } else if (dataType == UTransferDataType.TRANSFER_CALLLOG) {
            StatReporter.reportCount(91365);
        } else if (dataType == UTransferDataType.TRANSFER_SMS) {
            StatReporter.reportCount(91362);
        }
    }
}
