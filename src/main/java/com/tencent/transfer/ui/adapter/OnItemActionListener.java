/*
 * Callback that adapters call with the position, tapped view and item on check or row taps.
 */
package com.tencent.transfer.ui.adapter;

import android.view.View;

public interface OnItemActionListener {
    void onCheckClick(int position, View view, Object item);

    void onItemClick(int position, View view, Object item);
}
