// Stand-in for the maker's WUP library (com.qq.jce.wup), which is not served: a packet of named
// values. Own layout, on the JCE stand-in: a map from name to the value's encoded bytes under tag 0.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;

import java.util.HashMap;
import java.util.Map;

public class UniPacket {

    private static final Map<String, byte[]> TEMPLATE = new HashMap<String, byte[]>();

    static {
        TEMPLATE.put("", new byte[0]);
    }

    private String encodeName = "UTF-8";
    private Map<String, byte[]> values = new HashMap<String, byte[]>();

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    /** Reads the packet's named values from data; throws JceDecodeException when data is no packet. */
    public void decode(byte[] data) {
        JceInputStream in = new JceInputStream(data);
        in.setServerEncoding(encodeName);
        Map<String, byte[]> read = in.read(TEMPLATE, 0, true);
        values = read;
    }
}
