/*
 * Wraps one byte array at tag 0, written only when it is non-null.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The value of one key-value record.
 */
public final class ValueInfo extends JceStruct {
    /**
     * A shared one-byte template that tells the stream to decode tag 0 as a byte array; its
     * content is not the decoded value.
     */
    static byte[] cache_value = new byte[1];

    public byte[] value = null;

    public ValueInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new ValueInfo();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (value != null) {
            out.write(value, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        value = (byte[]) in.read(cache_value, 0, false);
    }
}
