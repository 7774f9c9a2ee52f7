package com.tencent.wscl.base.codec;

import android.util.Base64;

/**
 * Base64 text turned back into bytes; null for null or malformed input.
 */
public final class StringEncryptor {

    private StringEncryptor() {
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
