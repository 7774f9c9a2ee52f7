package com.tencent.transfer.ui.util;

/**
 * Turns a name into one that every file system accepts.
 */
public final class FileNameUtil {

    private FileNameUtil() {
    }

    /** Characters that can't stand in a file name become '_'; null gives "". */
    public static String toFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }
}
