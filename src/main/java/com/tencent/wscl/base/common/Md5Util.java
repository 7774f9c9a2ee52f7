package com.tencent.wscl.base.common;

/**
 * MD5 hex of bytes; the work is common.util.Md5Util's.
 */
public final class Md5Util {

    private Md5Util() {
    }

    public static String digest(byte[] data) {
        return com.tencent.wscl.common.util.Md5Util.getMd5String(data);
    }
}
