package com.tencent.transfer.ui.adapter;

import android.view.View;

/**
 * Callbacks of RecoverImageAdapter: a tap toggles an item's selection, a long press is passed on.
 */
public interface RecoverListCallback {
    void onSelectionChanged(int position, View view, Object item);

    void onItemLongClick(int position, View view, Object item);
}
