/*
 * Callback interface that hands one ItemInfo to its implementer when an item is selected.
 */
package com.tencent.transfer.ui.module.softdetail;

import QQPIM.ItemInfo;

public interface ItemSelectListener {
    void onItemSelected(ItemInfo itemInfo);
}
