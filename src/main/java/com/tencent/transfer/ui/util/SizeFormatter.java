/*
 * Formats a byte count as text with a binary unit and one truncated decimal, for example 1572864
 * gives "1.5MB". It also offers a variant that puts a space before the unit.
 */
package com.tencent.transfer.ui.util;

public final class SizeFormatter {
    public static final String format(long fileSize) {
        if (Math.round((fileSize >> 30)) > 0) {
            return String.valueOf(Math.round((fileSize * 10) >> 30) / 10.0f) + "GB";
        } else if (Math.round((fileSize >> 20)) > 0) {
            return String.valueOf(Math.round((fileSize * 10) >> 20) / 10.0f) + "MB";
        } else if (Math.round((fileSize >> 10)) > 0) {
            return String.valueOf(Math.round((fileSize * 10) >> 10) / 10.0f) + "KB";
        } else {
            return String.valueOf(fileSize) + "B";
        }
    }

    /**
     * Same text as format(long); spaced puts a blank before the unit, e.g. "1.5 MB".
     */
    public static final String format(long fileSize, boolean spaced) {
        String text = format(fileSize);
        // The lookahead matches the empty spot just before the trailing unit, so "1.5MB" becomes
        // "1.5 MB" and "512B" becomes "512 B".
        return spaced ? text.replaceFirst("(?=[KMG]?B$)", " ") : text;
    }
}
