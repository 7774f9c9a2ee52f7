/*
 * Encodes one request item as a JCE struct. cmdId at tag 0 and seqNo at tag 1 are always written,
 * and data at tag 2 only when non-null. readFrom reads all three back as optional.
 */
package shark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One request item of a shark packet: its cmd, seq no and encoded body.
 */
public final class AddrItem extends JceStruct {
    static byte[] cache_data = new byte[1];

    public int cmdId = 0;
    public int seqNo = 0;
    public byte[] data = null;

    public AddrItem() {
    }

    @Override
    public JceStruct newInit() {
        return new AddrItem();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(cmdId, 0);
        out.write(seqNo, 1);
        if (data != null) {
            out.write(data, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        cmdId = in.read(cmdId, 0, false);
        seqNo = in.read(seqNo, 1, false);
        // cache_data serves only as the type template, so data receives the byte array decoded
        // from the stream.
        data = (byte[]) in.read(cache_data, 2, false);
    }
}
