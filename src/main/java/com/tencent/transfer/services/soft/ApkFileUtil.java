package com.tencent.transfer.services.soft;

import java.io.File;

/** Removes a package file, such as a download left unfinished. */
public final class ApkFileUtil {
    private ApkFileUtil() {}

    /** A null path or a missing file is left alone. */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
