/*
 * Routes a DataLineView's tap callbacks to the owning TransferItem's Listener. The method it calls
 * depends on the item's permissionDenied flag and on whether SensitiveInformationHelper reports
 * the data type as pending.
 */
package com.tencent.transfer.ui.component.dataline;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.sensitive.SensitiveInformationHelper;

/**
 * 针对选择列表项目的事件
 */
final class TransferItemListener implements DataLineView.ViewListener {
    final TransferItem item;
    final UTransferDataType dataType;

    TransferItemListener(TransferItem item, UTransferDataType dataType) {
        this.item = item;
        this.dataType = dataType;
    }

    @Override
    public final void onBlockClick() {
        // Priority: denied and pending goes to onDeniedClick, denied alone to
        // onDeniedSelectedClick, and pending alone to onSelectedClick. Only the plain case reaches
        // onItemClick.
        if (this.item.listener != null) {
            boolean isPendingSensitive = SensitiveInformationHelper.isPendingSensitive(dataType);
            if (this.item.permissionDenied && isPendingSensitive) {
                item.listener.onDeniedClick(this.item.dataType);
            } else if (this.item.permissionDenied) {
                item.listener.onDeniedSelectedClick(this.item.dataType);
            } else if (isPendingSensitive) {
                item.listener.onSelectedClick(this.item.dataType);
            } else {
                item.listener.onItemClick(this.item.dataType);
            }
        }
    }

    @Override
    public final void onCheckboxClick() {
        if (this.item.listener != null) {
            boolean isPendingSensitive = SensitiveInformationHelper.isPendingSensitive(dataType);

            // Same routing as onBlockClick, except that the final fallback is onCheckboxClick.
            if (this.item.permissionDenied && isPendingSensitive) {
                item.listener.onDeniedClick(this.item.dataType);
            } else if (this.item.permissionDenied) {
                item.listener.onDeniedSelectedClick(this.item.dataType);
            } else if (isPendingSensitive) {
                item.listener.onSelectedClick(this.item.dataType);
            } else {
                item.listener.onCheckboxClick(this.item.dataType);
            }
        }
    }

    @Override
    public final void onUpdateFinished() {
        // Called from updateState for every finish state, before the row redraws, so onDetailClick
        // fires each time a row finishes.
        if (this.item.listener != null) {
            this.item.listener.onDetailClick();
        }
    }
}
