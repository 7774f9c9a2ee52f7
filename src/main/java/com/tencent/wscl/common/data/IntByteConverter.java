package com.tencent.wscl.common.data;

/**
 * An int as 4 bytes, most significant first (the order DataInput.readInt reads).
 */
public final class IntByteConverter {

    private IntByteConverter() {
    }

    public static byte[] intToBytes(int value) {
        return com.tencent.wscl.common.util.IntByteConverter.toBytes(value);
    }
}
