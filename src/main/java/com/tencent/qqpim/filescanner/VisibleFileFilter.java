/*
 * Rejects every name that begins with a dot. collectFiles applies it at every level of its
 * recursion, so hidden files are never classified and hidden folders are never entered.
 */
package com.tencent.qqpim.filescanner;

import java.io.File;
import java.io.FilenameFilter;

final class VisibleFileFilter implements FilenameFilter {
    final FileCollector collector;
    VisibleFileFilter(FileCollector collector) {
        this.collector = collector;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        return !filename.startsWith(".");
    }
}
