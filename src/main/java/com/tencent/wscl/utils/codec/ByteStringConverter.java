package com.tencent.wscl.utils.codec;

import com.tencent.tccsync.TccTeaEncryptDecrypt;

import java.io.UnsupportedEncodingException;

/**
 * A record stored encrypted by TccTeaEncryptDecrypt.d, turned back into its UTF-8 text.
 */
public final class ByteStringConverter {

    private ByteStringConverter() {
    }

    /** The text of an encrypted record, null when it does not decrypt. */
    public static String toText(byte[] data) {
        byte[] plain = TccTeaEncryptDecrypt.e(data);
        if (plain == null) {
            return null;
        }
        try {
            return new String(plain, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
