// Stand-in for the GDT ad SDK, not served: CacheDirUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import java.io.File;

public class CacheDirUtil {

    public static File getCacheDir() { return null; }
}
