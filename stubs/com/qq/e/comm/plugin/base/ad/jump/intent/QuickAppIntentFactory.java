// Stand-in for the GDT ad SDK, not served: QuickAppIntentFactory, only what the project calls.
package com.qq.e.comm.plugin.base.ad.jump.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class QuickAppIntentFactory {

    public static Intent create(Context context, Object adInfo, Object extra, Uri uri) { return null; }
}
