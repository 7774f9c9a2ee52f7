/*
 * Accepts a file name when its lower-cased form ends in ".heic" or in "heif". Lower-casing with
 * Locale.ROOT makes the match ignore case the same way on every device locale. The directory
 * argument and the scanner field play no part in the result.
 */
package com.tencent.transfer.apps.heif;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

final class HeifFileFilter implements FilenameFilter {
    final HeifScanner scanner;

    HeifFileFilter(HeifScanner heifScanner) {
        this.scanner = heifScanner;
    }

    @Override
    public final boolean accept(File dir, String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".heic") || lower.endsWith("heif");
    }
}
