/*
 * Gives a fixed SDK version number, and fetches the channel app key anew on each getLC call.
 */
package com.tencent.transfer.sdk.access;

import com.tencent.transfer.tool.ChannelConfig;

public class SDKVersion {
    public static final int VERSION_CODE = 130;

    public static final String getLC() {
        return ChannelConfig.getAppKey();
    }
}
