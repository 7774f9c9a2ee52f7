/*
 * Turns the channel string from ChannelReader into an int; when that string is null or not a
 * decimal integer the result is 0.
 */
package com.tencent.transfer.cloudcmd.util;

/**
 * 
 *获取渠道号
 */
public final class ChannelNumber {

    /**
     * 获取渠道号
     */
    public static int getChannelNumber() {
        ChannelReader channelReader = new ChannelReader();
        String channel = channelReader.getChannel();
        Integer integer = 0;
        try {
            integer = Integer.valueOf(channel);
        } catch (NumberFormatException e) {
        }
        return integer.intValue();
    }

}
