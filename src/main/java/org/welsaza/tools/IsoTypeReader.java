package org.welsaza.tools;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Big-endian reads of the ISO base media file format's field types. */
public final class IsoTypeReader {
    private IsoTypeReader() {
    }

    public static int readUInt8(ByteBuffer bb) {
        return bb.get() & 0xFF;
    }

    public static int readUInt16(ByteBuffer bb) {
        return (readUInt8(bb) << 8) | readUInt8(bb);
    }

    public static int readUInt24(ByteBuffer bb) {
        return (readUInt16(bb) << 8) | readUInt8(bb);
    }

    public static long readUInt32(ByteBuffer bb) {
        return bb.getInt() & 0xFFFFFFFFL;
    }

    public static long readUInt64(ByteBuffer bb) {
        return bb.getLong();
    }

    /** A four-character code such as a box type. */
    public static String read4cc(ByteBuffer bb) {
        byte[] codes = new byte[4];
        bb.get(codes);
        return new String(codes, StandardCharsets.ISO_8859_1);
    }
}
