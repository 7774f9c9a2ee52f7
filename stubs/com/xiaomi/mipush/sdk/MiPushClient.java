// Stand-in for the Xiaomi push SDK, not served: class MiPushClient, only what the project calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context p0, String p1, String p2) {}
}
