/*
 * Carries one optional byte array under JCE tag 0. writeTo omits it when it is null, and readFrom
 * reads it back without requiring it.
 */
package protocol.token;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer to 5010: the TokenResult, encoded.
 */
public final class TokenResponse extends JceStruct {
    /**
     * One-element array that only tells the tag-0 read to decode a byte array.
     */
    static byte[] cache_data = new byte[1];

    public byte[] data = null;

    public TokenResponse() {
    }

    @Override
    public JceStruct newInit() {
        return new TokenResponse();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (data != null) {
            out.write(data, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        data = (byte[]) in.read(cache_data, 0, false);
    }
}
