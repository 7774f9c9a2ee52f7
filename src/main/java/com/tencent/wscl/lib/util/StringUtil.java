package com.tencent.wscl.lib.util;

/**
 * Text clean-up.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The text without surrounding white space, "" for null. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
