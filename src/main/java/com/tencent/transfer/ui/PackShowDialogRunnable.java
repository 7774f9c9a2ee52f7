/*
 * Collects every category whose row exists and is fully selected. It fetches the tips for those
 * types from TransferTipsManager and shows them in a new SelectTipsDialog stored on the activity
 * as mediaScanHelper.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.component.dataline.TransferItem;
import com.tencent.transfer.ui.module.tips.SelectTipsDialog;
import com.tencent.transfer.ui.module.tips.TransferTipsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the tips dialog for the fully selected categories.
 */
final class PackShowDialogRunnable implements Runnable {

    private final PackActivity activity;

    PackShowDialogRunnable(PackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<UTransferDataType> typesToScan = new ArrayList<>();
        // Missing or partly selected rows are left out. With none selected the list is empty, but
        // the dialog is still shown.
        Iterator<UTransferDataType> iterator = activity.categoryItems.keySet().iterator();
        while (iterator.hasNext()) {
            UTransferDataType type = iterator.next();
            if (activity.categoryItems.get(type) != null
                    && ((TransferItem) activity.categoryItems.get(type)).selectAll) {
                typesToScan.add(type);
            }
        }
        List<String> tips = TransferTipsManager.getTipsFor(typesToScan);
        activity.mediaScanHelper = new SelectTipsDialog(activity).setTips(tips);
        activity.mediaScanHelper.show();
    }
}
