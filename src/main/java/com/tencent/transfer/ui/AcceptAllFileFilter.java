/*
 * FileFilter that accepts every file it is asked about; it keeps the activity it was built with
 * but never reads it.
 */
package com.tencent.transfer.ui;

import java.io.File;
import java.io.FileFilter;

/**
 * 接收所有文件的过滤器
 */
final class AcceptAllFileFilter implements FileFilter {
    final AppRecommendLocalActivity activity;

    AcceptAllFileFilter(AppRecommendLocalActivity appRecommendLocalActivity) {
        this.activity = appRecommendLocalActivity;
    }

    @Override
    public final boolean accept(File file) {
        return true;
    }
}
