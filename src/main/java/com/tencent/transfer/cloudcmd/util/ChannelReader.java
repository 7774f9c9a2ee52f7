package com.tencent.transfer.cloudcmd.util;

/**
 * Reads the install channel from the bundled config, as tool.ChannelConfig loads it.
 */
public final class ChannelReader {

    public String getChannel() {
        return com.tencent.transfer.tool.ChannelConfig.getChannel();
    }
}
