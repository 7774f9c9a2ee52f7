/*
 * Reduces a string to ASCII letters, digits and dots. Null or empty input gives an empty string.
 */
package com.tencent.transfer.ui.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class TextSanitizer {
    public static String stripNonAlphanumeric(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        // Every other character is removed; for example, "v1.2-beta (x)" becomes "v1.2betax".
        String result = Pattern.compile("[^a-zA-Z0-9\\.]").matcher(input).replaceAll("");
        return result.trim();
    }
}
