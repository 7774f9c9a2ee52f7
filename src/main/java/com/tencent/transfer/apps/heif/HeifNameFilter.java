/*
 * Accepts a file name when its lower-cased form ends in ".heic" or in "heif". The match ignores
 * case and does not depend on the device locale. The test is the same one HeifFileFilter applies.
 */
package com.tencent.transfer.apps.heif;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

final class HeifNameFilter implements FilenameFilter {
    final HeifScanner scanner;

    HeifNameFilter(HeifScanner heifScanner) {
        this.scanner = heifScanner;
    }

    @Override
    public final boolean accept(File dir, String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".heic") || lower.endsWith("heif");
    }
}
