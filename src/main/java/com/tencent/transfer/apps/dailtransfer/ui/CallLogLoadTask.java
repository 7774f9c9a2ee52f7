/*
 * Runs on the thread pool when loadCallLog finds nothing cached. It fetches the call-log stats,
 * keeps them on the fragment for reuse, updates both call-log items, then republishes the
 * selection.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

final class CallLogLoadTask implements Runnable {

    final OtherDataFragment fragment;

    CallLogLoadTask(OtherDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.callLogStats = fragment.collector.getCallLogStats();
        fragment.callLogItem.updateTotal(fragment.callLogStats);
        fragment.callLogDataItem.mergeData(fragment.callLogStats);
        fragment.updateSelection();
    }

}
