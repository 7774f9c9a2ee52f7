/*
 * Holds one optional string under tag 0. writeTo leaves the tag out when matchIpInfo is null, and
 * readFrom does not require it, so an empty body still decodes.
 */
package jce.batch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Push 15081: asks for a channel report at once, with the server's match info.
 */
public final class ConfigPush extends JceStruct {
    public String matchIpInfo = "";

    public ConfigPush() {
    }

    @Override
    public JceStruct newInit() {
        return new ConfigPush();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (matchIpInfo != null) {
            out.write(matchIpInfo, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        matchIpInfo = in.readString(0, false);
    }
}
