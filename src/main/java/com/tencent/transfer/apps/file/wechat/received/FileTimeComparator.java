package com.tencent.transfer.apps.file.wechat.received;

import java.io.File;
import java.util.Comparator;

/**
 * Newest first: files are ordered by last modification time, later ones before earlier ones.
 */
final class FileTimeComparator implements Comparator<File> {

    @Override
    public final int compare(File f1, File f2) {
        return Long.compare(f2.lastModified(), f1.lastModified());
    }
}
