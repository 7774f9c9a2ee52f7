/*
 * isAboveThreshold is true only for codes over 100: 100 gives false, 101 gives true.
 */
package com.tencent.transfer.connect.code;

/**
 * Status code helpers.
 */
public final class ResultCodes {
    private static int sFlag = 1;

    public static boolean isAboveThreshold(int code) {
        return code > 100;
    }
}
