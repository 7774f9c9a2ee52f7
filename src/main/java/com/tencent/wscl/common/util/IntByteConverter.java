package com.tencent.wscl.common.util;

/**
 * An int as 4 bytes, most significant first (the order DataInput.readInt reads).
 */
public final class IntByteConverter {

    private IntByteConverter() {
    }

    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
