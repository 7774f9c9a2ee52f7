/*
 * Applies the same test as ApkFileFilter: a name passes only if it ends with lowercase ".apk",
 * whatever directory holds it.
 */
package com.tencent.transfer.download;

import java.io.File;
import java.io.FilenameFilter;

final class ApkNameFilter implements FilenameFilter {
    final DownloadManager owner;

    ApkNameFilter(DownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File parent, String filename) {
        return filename.endsWith(".apk");
    }
}
