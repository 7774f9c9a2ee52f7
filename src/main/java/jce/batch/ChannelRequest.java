/*
 * Carries a channel-sync request as a JCE struct. writeTo emits the nested ChannelInfo and three
 * strings under tags 0 to 3 and skips any null field. readFrom reads the same tags back, so each
 * tag number must match in both methods.
 */
package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The channel-sync request (cmd 2): the device, the guid in use, the one stored, and the pushed match info.
 */
public final class ChannelRequest extends JceStruct {
    /**
     * Shared template that tells the stream which type to build for tag 0. It is passed to the
     * stream but never assigned to info.
     */
    static jce.batch.ChannelInfo cache_info = new jce.batch.ChannelInfo();

    public jce.batch.ChannelInfo info = null;
    public String currentIp = "";
    public String storedIp = "";
    public String matchIpInfo = "";

    public ChannelRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new ChannelRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (info != null) {
            out.write(info, 0);
        }
        if (currentIp != null) {
            out.write(currentIp, 1);
        }
        if (storedIp != null) {
            out.write(storedIp, 2);
        }
        if (matchIpInfo != null) {
            out.write(matchIpInfo, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Every read here is optional, so a message that lacks a tag still parses instead of
        // throwing.
        info = (jce.batch.ChannelInfo) in.read(cache_info, 0, false);
        currentIp = in.readString(1, false);
        storedIp = in.readString(2, false);
        matchIpInfo = in.readString(3, false);
    }
}
