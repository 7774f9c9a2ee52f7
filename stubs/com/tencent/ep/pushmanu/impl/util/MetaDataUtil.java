// Stand-in for the maker's EP SDK, not served: class MetaDataUtil, only what the project calls.
package com.tencent.ep.pushmanu.impl.util;

import android.content.Context;

public class MetaDataUtil {

    public static String getDecrypedMetaData(Context p0, String p1, int p2) { return null; }
}
