package com.tencent.wscl.common.encrypt;

/**
 * MD5 hex of bytes; the work is common.util.Md5Util's.
 */
public final class Md5Util {

    private Md5Util() {
    }

    public static String getMd5String(byte[] data) {
        return com.tencent.wscl.common.util.Md5Util.getMd5String(data);
    }
}
