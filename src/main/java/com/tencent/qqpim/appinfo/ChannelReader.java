package com.tencent.qqpim.appinfo;

import com.tencent.transfer.tool.ChannelConfig;

/**
 * The channel this build was published through.
 */
public final class ChannelReader {

    public String getChannel() {
        return ChannelConfig.getChannel();
    }
}
