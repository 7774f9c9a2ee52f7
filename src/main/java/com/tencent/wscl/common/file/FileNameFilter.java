package com.tencent.wscl.common.file;

/**
 * File names left out of lists: hidden files and unfinished downloads or temporary files.
 */
public final class FileNameFilter {

    private FileNameFilter() {
    }

    public static boolean isFiltered(String name) {
        if (name == null || name.length() == 0) {
            return true;
        }
        String lower = name.toLowerCase();
        return lower.startsWith(".") || lower.endsWith(".tmp") || lower.endsWith(".temp");
    }
}
