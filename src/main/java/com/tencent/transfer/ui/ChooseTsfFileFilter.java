/*
 * FileFilter with a side effect: each file whose name ends in .tsf is deleted while being tested
 * and reported as accepted, and other files are rejected untouched.
 */
package com.tencent.transfer.ui;

import java.io.File;
import java.io.FileFilter;

/**
 * 删除TSF文件的过滤器
 */
final class ChooseTsfFileFilter implements FileFilter {
    final ChooseActivity activity;

    ChooseTsfFileFilter(ChooseActivity chooseActivity) {
        this.activity = chooseActivity;
    }

    @Override
    public final boolean accept(File file) {
        if (!file.getName().endsWith(".tsf")) {
            return false;
        }
        // The result of delete is not checked, so a file that could not be removed still counts as
        // accepted.
        file.delete();
        return true;
    }
}
