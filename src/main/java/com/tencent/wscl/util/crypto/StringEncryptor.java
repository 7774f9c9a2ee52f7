package com.tencent.wscl.util.crypto;

import android.util.Base64;

/**
 * Bytes and their Base64 text, one line without breaks; reading takes text with or without them.
 * encrypt and decrypt work on the text's bytes, encode and decode on the text itself.
 */
public final class StringEncryptor {

    private StringEncryptor() {
    }

    /** The bytes that the Base64 text in text stands for. */
    public static byte[] encrypt(byte[] text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** The Base64 text of data, as bytes. */
    public static byte[] decrypt(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /** The Base64 text of data; null for null. */
    public static String encode(byte[] data) {
        return data == null ? null : new String(decrypt(data));
    }

    /** The bytes of Base64 text; null for null or malformed text. */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return encrypt(text.getBytes());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
