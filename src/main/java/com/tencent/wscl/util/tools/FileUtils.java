package com.tencent.wscl.util.tools;

import com.tencent.wscl.common.util.FileUtil;

/**
 * Whole files read into memory.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static byte[] readBytes(String path) {
        return FileUtil.readFile(path);
    }
}
