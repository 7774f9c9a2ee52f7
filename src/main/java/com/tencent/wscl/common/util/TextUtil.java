package com.tencent.wscl.common.util;

/**
 * Text checks.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
