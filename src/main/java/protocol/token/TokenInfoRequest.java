/*
 * Encodes an int type at tag 0, which is always written, and a token string at tag 1, written only
 * when it is non-null.
 */
package protocol.token;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request 5011: exchanges a token for the key.
 */
public final class TokenInfoRequest extends JceStruct {
    public int type = 0;
    public String token = "";

    public TokenInfoRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new TokenInfoRequest();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(type, 0);
        if (token != null) {
            out.write(token, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        type = in.read(type, 0, false);
        // readString leaves token to the stream's missing-tag result instead of the empty default.
        token = in.readString(1, false);
    }
}
