// Stand-in for the GDT ad SDK, not served: FileProviderUtil, only what the project calls.
package com.qq.e.comm.plugin.util;

import android.net.Uri;

import android.content.Context;
import android.content.Intent;
import java.io.File;

public class FileProviderUtil {

    public static Uri getFileUri(Context context, File file, Intent intent) { return null; }
}
