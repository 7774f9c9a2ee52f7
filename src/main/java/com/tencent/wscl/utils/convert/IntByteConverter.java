package com.tencent.wscl.utils.convert;

/**
 * An int as 4 bytes, least significant first (the order RecordFileReader reads).
 */
public final class IntByteConverter {

    private IntByteConverter() {
    }

    public static byte[] toBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
