// Stand-in for the maker's ad SDK (AMS), not served: class MosaicConfig, only what the project calls.
package com.tencent.ams.mosaic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.io.File;

public class MosaicConfig {

    public static Object getInstance() { return null; }
}
