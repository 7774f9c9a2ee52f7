package com.tencent.transfer.ui.component;

/**
 * Process-wide transfer flags shared by the receivers and the screens.
 */
public final class TransferState {

    /** Set when an SMS arrives while this app is the default SMS app. */
    public static volatile boolean hasNewSms;

    private TransferState() {
    }
}
