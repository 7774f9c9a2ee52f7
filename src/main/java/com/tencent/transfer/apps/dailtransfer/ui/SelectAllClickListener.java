package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

import com.tencent.transfer.ui.component.item.TransferItem;

final class SelectAllClickListener implements View.OnClickListener {

    final OtherDataFragment fragment;

    SelectAllClickListener(OtherDataFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * If all are selected, this clears all; otherwise it selects every item not denied. While a
     * denied item is unselected, a click never clears.
     */
    @Override
    public final void onClick(View v) {
        boolean all = true;
        for (TransferItem item : fragment.items) {
            if (!item.selectAll) {
                all = false;
                break;
            }
        }
        if (all) {
            for (TransferItem item : fragment.items) {
                item.selectAll = false;
            }
        } else {
            for (TransferItem item : fragment.items) {
                if (!item.permissionDenied) {
                    item.selectAll = true;
                }
            }
        }
        fragment.updateSelection();
    }

}
