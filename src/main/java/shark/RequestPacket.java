/*
 * The outer shark packet as a Jce struct: a Header under tag 0, the body bytes under tag 1 and the
 * secret bytes under tag 2. writeTo leaves out a null field, and readFrom takes each tag as
 * optional.
 */
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The shark packet: header, encrypted body, and the secret when the session has none.
 */
public final class RequestPacket extends JceStruct {
    /**
     * These static values only tell the reader which type each tag holds.
     */
    static Header cache_header = new Header();
    static byte[] cache_body = new byte[1];
    static byte[] cache_secret = new byte[1];

    public Header header = null;
    public byte[] body = null;
    public byte[] secret = null;

    public RequestPacket() {
    }

    @Override
    public JceStruct newInit() {
        return new RequestPacket();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (header != null) {
            out.write(header, 0);
        }
        if (body != null) {
            out.write(body, 1);
        }
        if (secret != null) {
            out.write(secret, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        header = (Header) in.read(cache_header, 0, false);
        body = (byte[]) in.read(cache_body, 1, false);
        secret = (byte[]) in.read(cache_secret, 2, false);
    }
}
