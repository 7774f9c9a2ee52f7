/*
 * Pairs a ChunkInfo at tag 0 with raw bytes at tag 1. Each is written only when not null and read
 * back using its static template.
 */
package protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One chunk of a file and its bytes.
 */
public final class ChunkPacket extends JceStruct {
    static protocol.ChunkInfo cache_info = new protocol.ChunkInfo();
    /**
     * A one-byte array that only marks tag 1 as a byte array for the stream.
     */
    static byte[] cache_data = new byte[1];

    /**
     * Both fields start null, so a new packet encodes as an empty body.
     */
    public protocol.ChunkInfo info = null;
    public byte[] data = null;

    public ChunkPacket() {
    }

    @Override
    public JceStruct newInit() {
        return new ChunkPacket();
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (info != null) {
            out.write(info, 0);
        }
        if (data != null) {
            out.write(data, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        info = (protocol.ChunkInfo) in.read(cache_info, 0, false);
        data = (byte[]) in.read(cache_data, 1, false);
    }
}
