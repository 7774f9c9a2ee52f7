package com.tencent.wscl.common.encode;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The UTF-8 bytes of a text as one line of Base64.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
