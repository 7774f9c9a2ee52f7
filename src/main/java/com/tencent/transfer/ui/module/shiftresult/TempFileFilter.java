/*
 * Used by deleteTempFiles as a filter with a side effect: each name that passes the check is
 * deleted as listFiles visits it, and accept reports whether it passed.
 */
package com.tencent.transfer.ui.module.shiftresult;

import java.io.File;
import java.io.FileFilter;

final class TempFileFilter implements FileFilter {
    final FinishActivity activity;

    TempFileFilter(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean accept(File pathname) {
        if (pathname.getName().endsWith("")) {
            pathname.delete();
            return true;
        }
        return false;
    }
}
