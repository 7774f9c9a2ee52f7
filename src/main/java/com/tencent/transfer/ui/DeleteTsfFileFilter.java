/*
 * Same test as the choose screen's filter, bound to the recommendation activity: accepting a .tsf
 * file deletes it at once, so a listFiles call with this filter removes such files from the
 * directory as a side effect.
 */
package com.tencent.transfer.ui;

import java.io.File;
import java.io.FileFilter;

/**
 * 删除TSF文件的过滤器
 */
final class DeleteTsfFileFilter implements FileFilter {
    final AppRecommendLocalActivity activity;

    DeleteTsfFileFilter(AppRecommendLocalActivity appRecommendLocalActivity) {
        this.activity = appRecommendLocalActivity;
    }

    @Override
    public final boolean accept(File file) {
        if (!file.getName().endsWith(".tsf")) {
            return false;
        }
        file.delete();
        return true;
    }
}
