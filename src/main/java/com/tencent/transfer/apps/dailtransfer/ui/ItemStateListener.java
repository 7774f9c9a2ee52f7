/*
 * Listener handed to each of the four TransferItem rows built in onCreateView. Every callback has
 * an empty body, so events raised by those items are dropped. Selection and permission handling go
 * through OtherDataItemCallback and the adapter's click listeners instead.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.component.dataline.TransferItem;

final class ItemStateListener implements TransferItem.Listener {

    final OtherDataFragment fragment;

    ItemStateListener(OtherDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(UTransferDataType dataType) {
    }

    @Override
    public final void onCheckboxClick(UTransferDataType dataType) {
    }

    @Override
    public final void onSelectedClick(UTransferDataType dataType) {
    }

    @Override
    public final void onDeniedClick(UTransferDataType dataType) {
    }

    @Override
    public final void onDeniedSelectedClick(UTransferDataType dataType) {
    }

    @Override
    public final void onDetailClick() {
    }
}
