/*
 * Carries a sequence number, a lifetime, IPv4 and IPv6 address lists and a network type under tags
 * 0 to 4. The two lists are omitted when null, while the three ints are always written. readFrom
 * reads the same tags, all optional.
 */
package jce.iplist;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

/**
 * Push 10162: the server list for a network type, with its lifetime in seconds.
 */
public final class IpListPush extends JceStruct {
    /**
     * Each list template holds one empty string, so the stream knows that tags 2 and 3 are lists
     * of strings.
     */
    static java.util.ArrayList<String> cache_ipList = new java.util.ArrayList<String>();
    static {
        cache_ipList.add("");
    }
    static java.util.ArrayList<String> cache_ipv6List = new java.util.ArrayList<String>();
    static {
        cache_ipv6List.add("");
    }

    public int seqNo = 0;
    public int ttlSeconds = 0;
    public ArrayList<String> ipList = null;
    public ArrayList<String> ipv6List = null;
    public int netType = 0;

    public IpListPush() {
    }

    @Override
    public JceStruct newInit() {
        return new IpListPush();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(seqNo, 0);
        out.write(ttlSeconds, 1);
        if (ipList != null) {
            out.write(ipList, 2);
        }
        if (ipv6List != null) {
            out.write(ipv6List, 3);
        }
        out.write(netType, 4);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        seqNo = in.read(seqNo, 0, false);
        // ttlSeconds keeps its prior value if tag 1 is absent.
        ttlSeconds = in.read(ttlSeconds, 1, false);
        ipList = (ArrayList<String>) in.read(cache_ipList, 2, false);
        ipv6List = (ArrayList<String>) in.read(cache_ipv6List, 3, false);
        netType = in.read(netType, 4, false);
    }
}
