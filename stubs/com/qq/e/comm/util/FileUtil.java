// Stand-in for the GDT ad SDK, not served: FileUtil, only what the project calls.
package com.qq.e.comm.util;

import java.io.File;

public class FileUtil {

    public static String read(File file) { return null; }

    public static String getFileName(String path) { return null; }
}
