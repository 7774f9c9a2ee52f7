/*
 * Applies the same test as ThirtyTwoCharDirFilter: exactly 32 characters, with null or empty names
 * rejected. It does not check whether the entry is a directory. ScanAllTask uses it under the
 * attachment root.
 */
package com.tencent.qqpim.filescanner;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

final class ThirtyTwoCharNameFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // 找出长度为 32 的目录
        return name.length() == 32;
    }
}
