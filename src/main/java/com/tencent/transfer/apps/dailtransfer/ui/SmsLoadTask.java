/*
 * Thread-pool task started by loadSms when smsStats is null. It fetches and caches the SMS stats,
 * updates both SMS items, then republishes the selection.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

final class SmsLoadTask implements Runnable {

    final OtherDataFragment fragment;

    SmsLoadTask(OtherDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.smsStats = fragment.collector.getSmsStats();
        fragment.smsItem.updateTotal(fragment.smsStats);
        fragment.smsDataItem.mergeData(fragment.smsStats);
        fragment.updateSelection();
    }

}
