/*
 * Pairs a Header struct at tag 0 with payload bytes at tag 1 and encodes them as one JCE struct;
 * null fields are left out on write.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One data record: its head and its encoded value.
 */
public final class Record extends JceStruct {
    static protocol.Header cache_header = new protocol.Header();
    static byte[] cache_payload = new byte[1];

    public protocol.Header header = null;
    public byte[] payload = null;

    public Record() {
    }

    @Override
    public JceStruct newInit() {
        return new Record();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (header != null) {
            out.write(header, 0);
        }
        if (payload != null) {
            out.write(payload, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        // The header is read before the payload, so tags are taken in ascending order, as writeTo
        // emits them.
        header = (protocol.Header) in.read(cache_header, 0, false);
        payload = (byte[]) in.read(cache_payload, 1, false);
    }
}
