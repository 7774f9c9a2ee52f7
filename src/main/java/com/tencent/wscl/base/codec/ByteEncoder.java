package com.tencent.wscl.base.codec;

import android.util.Base64;

/**
 * Bytes as one line of Base64 text.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
