package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferItem;

import java.util.Map;

/**
 * Callback interface to report the data selected for transfer.
 */
public interface TransferSelectionCallback {
    /**
     * PictureFragment passes TRANSFER_PHOTO and refresh false, with a photo entry that is null
     * when nothing is selected.
     */
    void onDataTypeSelected(UTransferDataType dataType, boolean refresh, Map<UTransferDataType, TransferItem> transferItems);
}
