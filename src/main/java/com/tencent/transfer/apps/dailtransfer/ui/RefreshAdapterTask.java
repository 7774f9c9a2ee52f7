/*
 * Posted to the UI thread by updateSelection. It redraws every row, then sets the select-all icon
 * from the current selection.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

final class RefreshAdapterTask implements Runnable {

    final OtherDataFragment fragment;

    RefreshAdapterTask(OtherDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.adapter.notifyDataSetChanged();
        OtherDataFragment.updateSelectAllIcon(fragment);
    }

}
