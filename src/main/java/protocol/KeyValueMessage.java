/*
 * Pairs a TypeInfo struct at tag 0 with raw value bytes at tag 1. writeTo skips whichever field is
 * null, and readFrom decodes each tag against a static template.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A key-value record's value and type.
 */
public final class KeyValueMessage extends JceStruct {
    /**
     * Shared templates that tell the stream which type to decode for tags 0 and 1.
     */
    static protocol.TypeInfo cache_type = new protocol.TypeInfo();
    static byte[] cache_value = new byte[1];

    public protocol.TypeInfo type = null;
    public byte[] value = null;

    public KeyValueMessage() {
    }

    @Override
    public JceStruct newInit() {
        return new KeyValueMessage();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (type != null) {
            out.write(type, 0);
        }
        if (value != null) {
            out.write(value, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        type = (protocol.TypeInfo) in.read(cache_type, 0, false);
        value = (byte[]) in.read(cache_value, 1, false);
    }
}
