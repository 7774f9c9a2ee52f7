/*
 * Holds one byte array at tag 0, the same layout as ValueInfo, and skips it on write when it is
 * null.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The value of one key-value record asked for or sent.
 */
public final class ValueRequest extends JceStruct {
    static byte[] cache_value = new byte[1];

    public byte[] value = null;

    public ValueRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new ValueRequest();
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
        // The static one-byte template only fixes the decoded type; the result is a separate array
        // taken from the stream.
        value = (byte[]) in.read(cache_value, 0, false);
    }
}
