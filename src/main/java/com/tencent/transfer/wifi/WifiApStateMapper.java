package com.tencent.transfer.wifi;

/**
 * Hotspot states come as 0-4 from older systems and as 10-14 from newer ones; both map to 10
 * disabling, 11 disabled, 12 enabling, 13 enabled, 14 failed.
 */
final class WifiApStateMapper {

    private WifiApStateMapper() {
    }

    static int mapState(int state) {
        return state >= 0 && state < 10 ? state + 10 : state;
    }
}
