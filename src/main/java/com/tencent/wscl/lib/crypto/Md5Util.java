package com.tencent.wscl.lib.crypto;

/**
 * MD5 hex of a text; the work is common.util.Md5Util's.
 */
public final class Md5Util {

    private Md5Util() {
    }

    public static String getMd5(String text) {
        return com.tencent.wscl.common.util.Md5Util.md5(text);
    }
}
