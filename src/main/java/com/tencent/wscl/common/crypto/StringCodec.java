package com.tencent.wscl.common.crypto;

import android.util.Base64;

/**
 * Names kept as URL-safe Base64 text (such as download folder names) turned back into bytes.
 */
public final class StringCodec {

    private StringCodec() {
    }

    /** The bytes of a URL-safe Base64 name; null for null or malformed input. */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
