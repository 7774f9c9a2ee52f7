/*
 * Pairs an AlbumModel header at tag 0 with payload bytes at tag 1; each is written only when it is
 * non-null.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One packet between two phones: its head and its encoded body.
 */
public final class SyncPacket extends JceStruct {
    /**
     * Static templates, shared by every instance, that tell the stream to decode tag 0 as an
     * AlbumModel and tag 1 as a byte array.
     */
    static protocol.AlbumModel cache_header = new protocol.AlbumModel();
    static byte[] cache_payload = new byte[1];

    public protocol.AlbumModel header = null;
    public byte[] payload = null;

    public SyncPacket() {
    }

    @Override
    public JceStruct newInit() {
        return new SyncPacket();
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
        // Reads the fields in ascending tag order.
        header = (protocol.AlbumModel) in.read(cache_header, 0, false);
        payload = (byte[]) in.read(cache_payload, 1, false);
    }
}
