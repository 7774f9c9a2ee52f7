/*
 * Pairs an int type at tag 0 with a byte array at tag 1; the type is always written and the bytes
 * only when non-null.
 */
package protocol.token;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request 5010: the token request, encoded.
 */
public final class TokenPacket extends JceStruct {
    static byte[] cache_data = new byte[1];

    public int type = 0;
    public byte[] data = null;

    public TokenPacket() {
    }

    @Override
    public JceStruct newInit() {
        return new TokenPacket();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(type, 0);
        if (data != null) {
            out.write(data, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        type = in.read(type, 0, false);
        // cache_data is only a template for the byte-array read; the decoded bytes are a separate
        // array.
        data = (byte[]) in.read(cache_data, 1, false);
    }
}
