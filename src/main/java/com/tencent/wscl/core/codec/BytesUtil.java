package com.tencent.wscl.core.codec;

/**
 * Bytes as lower-case hex text.
 */
public final class BytesUtil {

    private BytesUtil() {
    }

    public static String encodeBytes(byte[] data) {
        return com.tencent.wscl.common.util.Md5Util.toHexString(data);
    }
}
