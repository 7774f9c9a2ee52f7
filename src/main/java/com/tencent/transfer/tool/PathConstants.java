package com.tencent.transfer.tool;

import java.io.File;

/**
 * Folders under the transfer root that the result and recommendation screens look into.
 */
public final class PathConstants {

    private PathConstants() {}

    /** Received and downloaded apks. */
    public static final String APK_DIR = TransferPaths.SOFTWARE_DIR;

    /** Temporary files of a transfer, removed when it ends. */
    public static final String TEMP_FILE_DIR = TransferPaths.ROOT_DIR + "temp" + File.separator;
}
