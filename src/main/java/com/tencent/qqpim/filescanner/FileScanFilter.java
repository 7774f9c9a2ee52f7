package com.tencent.qqpim.filescanner;

import android.os.Environment;

/**
 * Paths left out of media scans.
 */
public final class FileScanFilter {

    /** Apps' private folders on the shared storage (".../Android/"): their media is not the user's. */
    public static final String ignoredPathPrefix =
            Environment.getExternalStorageDirectory().getPath() + "/Android/";

    private FileScanFilter() {
    }
}
