/*
 * Wraps a single token string under JCE tag 0, written only when non-null and read back as
 * optional.
 */
package protocol.token;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The token the server gives.
 */
public final class TokenResult extends JceStruct {
    public String token = "";

    public TokenResult() {
    }

    @Override
    public JceStruct newInit() {
        return new TokenResult();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (token != null) {
            out.write(token, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // Replaces token with whatever the stream holds at tag 0, which need not be present.
        token = in.readString(0, false);
    }
}
