package com.tencent.wscl.base.util;

import java.io.File;

/**
 * File removal.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes the file (or empty folder); false when there was none or it stayed. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
