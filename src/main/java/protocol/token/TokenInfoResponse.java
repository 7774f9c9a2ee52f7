/*
 * Wraps one key string at tag 0, written only when it is non-null.
 */
package protocol.token;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer to 5011.
 */
public final class TokenInfoResponse extends JceStruct {
    public String key = "";

    public TokenInfoResponse() {
    }

    @Override
    public JceStruct newInit() {
        return new TokenInfoResponse();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (key != null) {
            out.write(key, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // readString has no default parameter, so the empty-string initialiser is replaced even
        // when tag 0 is absent.
        key = in.readString(0, false);
    }
}
