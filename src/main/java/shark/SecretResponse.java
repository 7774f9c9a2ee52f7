/*
 * A Jce struct with one string, the secret, under tag 0: writeTo leaves it out when null, and
 * readFrom reads the tag as optional.
 */
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server's secret for the client's random key.
 */
public final class SecretResponse extends JceStruct {
    public String secret = "";

    public SecretResponse() {
    }

    @Override
    public JceStruct newInit() {
        return new SecretResponse();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        // With a null secret nothing is written, so the struct encodes as empty.
        if (secret != null) {
            out.write(secret, 0);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        secret = in.readString(0, false);
    }
}
