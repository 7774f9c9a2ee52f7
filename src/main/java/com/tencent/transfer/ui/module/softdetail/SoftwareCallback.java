package com.tencent.transfer.ui.module.softdetail;

import QQPIM.ItemInfo;

/**
 * SoftInfoConverter's listener: keeps the cell that is being converted.
 */
final class SoftwareCallback implements ItemSelectListener {
    ItemInfo selected;

    @Override
    public final void onItemSelected(ItemInfo itemInfo) {
        selected = itemInfo;
    }
}
