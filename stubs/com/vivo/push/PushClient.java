// Stand-in for the vivo push SDK, not served: class PushClient, only what the project calls.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    public static Object getInstance(Context p0) { return null; }
}
