// Stand-in for the maker's EP splash-ad SDK version helper, not served.
package com.tencent.ep.splashAD.core;

import android.os.Build;

public class SdkVersionUtil {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
