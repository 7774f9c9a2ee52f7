package com.tencent.transfer.apps.ap5G.support;

import com.tencent.transfer.common.cloudcmd.business.transfer5g.Transfer5GSwitchConfig;

/**
 * State of the 5G hotspot transfer for the current session: enabled when the sender chose the 5G
 * flow, active when the hotspot really runs on 5 GHz.
 */
public final class Ap5GSupport {

    /** From this total size on (1 GiB), a transfer is large enough for the 5G hotspot. */
    public static final long LARGE_FILE_SIZE = 1024L * 1024L * 1024L;

    private static volatile boolean enabled = false;
    private static volatile boolean active = false;

    private Ap5GSupport() {}

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean getActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }

    /**
     * True when the cloud switch allows the 5G hotspot and totalSize reaches LARGE_FILE_SIZE.
     */
    public static boolean isLargeFileOn5G(long totalSize) {
        return Transfer5GSwitchConfig.isSwitchOn() && totalSize >= LARGE_FILE_SIZE;
    }
}
