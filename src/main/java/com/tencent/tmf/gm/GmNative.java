/*
 * Loads the tmf-gm native library on first use of the class and defines the result holder that
 * cipher calls return, plus mode constants and a length check.
 */
package com.tencent.tmf.gm;

public class GmNative {
    static {
        System.loadLibrary("tmf-gm");
    }

    public static final class CipherResult {
        public int code;    // 错误码, 0 表示成功
        public byte[] data; // 结果数据
    }

    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeThree = 3;

    public static boolean isLengthMatch(byte[] bytes, int size) {
        return (bytes != null && bytes.length == size);
    }
}
