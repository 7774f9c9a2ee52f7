/*
 * Accepts files whose names end in ".tsf". The match is case-sensitive, so "a.TSF" is rejected,
 * and directories pass if their names end that way.
 */
package com.tencent.transfer.apps.apprecommend;

import java.io.File;
import java.io.FileFilter;

final class TsfFileFilter implements FileFilter {
    final AppRecommendActivity activity;

    TsfFileFilter(AppRecommendActivity activity) {
        this.activity = activity;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return file.getName().endsWith(".tsf");
    }
}
