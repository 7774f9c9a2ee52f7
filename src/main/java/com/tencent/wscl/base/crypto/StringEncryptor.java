package com.tencent.wscl.base.crypto;

import com.tencent.wscl.base.codec.ByteEncoder;

/**
 * Bytes as one line of Base64 text.
 */
public final class StringEncryptor {

    private StringEncryptor() {
    }

    public static String encode(byte[] data) {
        return ByteEncoder.encode(data);
    }
}
