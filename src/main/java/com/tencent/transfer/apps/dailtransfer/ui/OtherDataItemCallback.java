/*
 * Receives row and checkbox clicks from OtherDataAdapter and decides whether the sensitive-data
 * dialog must come first. A row whose type is still pending sensitive approval reports a count
 * (contacts and SMS only) and opens the dialog; ConfirmDialogCallback finishes the click on
 * confirm. Other rows go straight to handleItemClick.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sensitive.SensitiveInformationHelper;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.component.dataline.TransferItem;
import com.tencent.transfer.usage.StatReporter;

final class OtherDataItemCallback implements OnItemActionListener {

    final OtherDataFragment fragment;

    OtherDataItemCallback(OtherDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final int position, View v, Object renderData) {
        // A tap on the row body behaves the same as a tap on its checkbox.
        onCheckClick(position, v, renderData);
    }

    @Override
    public final void onCheckClick(final int position, final View v, final Object renderData) {

        // The item is looked up by position in fragment.items rather than taken from renderData,
        // which is only passed along to the dialog callback.
        final TransferItem transferItem = fragment.items.get(position);

        if (SensitiveInformationHelper.isPendingSensitive(transferItem.dataType)) {
            int dialogIndex = SensitiveInformationHelper.typeToIndex(transferItem.dataType);
            if (transferItem.dataType == UTransferDataType.TRANSFER_CONTACT) {
                StatReporter.reportCount(91384);
            } else if (transferItem.dataType == UTransferDataType.TRANSFER_SMS) {
                StatReporter.reportCount(91387);
            }
            SensitiveInformationHelper.showForIds(fragment.getActivity(), new int[]{
                            dialogIndex},
                    new ConfirmDialogCallback(this, position, v, renderData, transferItem));
        } else {
            OtherDataFragment.handleItemClick(fragment, position);
        }
    }
}
