/*
 * Looks in the directory returned by MediaDirectories.getCameraDir() for HEIC/HEIF files, checking
 * only the names of its direct entries. hasHeifFiles answers yes or no using HeifFileFilter.
 * listHeifFiles returns the matching names using HeifNameFilter.
 */
package com.tencent.transfer.apps.heif;

import android.content.Context;

import com.tencent.heif.HeifUtils;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.media.dataProcess.MediaDirectories;

import java.io.File;

public final class HeifScanner {
    public HeifScanner() {
    }

    /**
     * Returns false if the camera path is missing or is not a directory. It also returns false if
     * listFiles returns null, which File does when the listing fails, for example through an I/O
     * error.
     */
    public final boolean hasHeifFiles() {
        Context context = SdkGlobals.context;
        HeifUtils.shouldSkipHeif();
        File directory = new File(MediaDirectories.getCameraDir());
        if (!directory.exists()) {
            return false;
        }
        if (!directory.isDirectory()) {
            return false;
        }
        File[] matches = directory.listFiles(new HeifFileFilter(this));
        if (matches == null) {
            return false;
        }
        return matches.length > 0;
    }

    /**
     * Returns null, not an empty array, when the camera path is missing or is not a directory.
     * Callers must therefore check for null before they iterate the result.
     */
    public final String[] listHeifFiles() {
        File directory = new File(MediaDirectories.getCameraDir());
        if (!directory.exists()) {
            return null;
        }
        if (!directory.isDirectory()) {
            return null;
        }
        return directory.list(new HeifNameFilter(this));
    }
}
