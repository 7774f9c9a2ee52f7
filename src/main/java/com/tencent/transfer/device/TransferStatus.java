package com.tencent.transfer.device;

/**
 * The phone's network state when a transfer is reported.
 */
public final class TransferStatus {

    private final boolean usingMobileData;

    private final boolean carrierAvailable;

    TransferStatus(boolean usingMobileData, boolean carrierAvailable) {
        this.usingMobileData = usingMobileData;
        this.carrierAvailable = carrierAvailable;
    }

    /** Whether the active network is the mobile one. */
    public boolean isUsingMobileData() {
        return usingMobileData;
    }

    /** Whether a SIM is ready, so a carrier can be named. */
    public boolean isCarrierAvailable() {
        return carrierAvailable;
    }
}
