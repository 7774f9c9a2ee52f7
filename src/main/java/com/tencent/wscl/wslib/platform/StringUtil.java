package com.tencent.wscl.wslib.platform;

/**
 * Text checks.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** The text, or "" for null. */
    public static String safeString(String text) {
        return text == null ? "" : text;
    }
}
