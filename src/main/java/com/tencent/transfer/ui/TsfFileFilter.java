/*
 * Accepts files whose name ends in ".tsf". The match is case-sensitive, so "A.TSF" is rejected,
 * and directories are judged by name alone.
 */
package com.tencent.transfer.ui;

import java.io.File;
import java.io.FileFilter;

final class TsfFileFilter implements FileFilter {
    final DownloadAppActivity activity;

    TsfFileFilter(DownloadAppActivity activity) {
        this.activity = activity;
    }


    @Override
    public final boolean accept(File pathname) {
        return (pathname.getName().endsWith(".tsf"));
    }
}
