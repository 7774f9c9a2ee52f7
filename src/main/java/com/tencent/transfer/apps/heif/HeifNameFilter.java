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
    public final boolean accept(File file, String s) {
        // Same test as HeifFileFilter, lowercased first, so "IMG_1.HEIC" and "img_1.heic" both
        // pass.
        String lower = s.toLowerCase(Locale.ROOT);
        return lower.endsWith(".heic") || lower.endsWith("heif");
    }
}
