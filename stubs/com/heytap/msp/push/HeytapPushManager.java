// Stand-in for the OPPO (HeyTap) push SDK, not served: class HeytapPushManager, only what the project calls.
package com.heytap.msp.push;

import com.tencent.ep.pushmanu.impl.vendor.oppo.OppoPushCallback;

import android.content.Context;

public class HeytapPushManager {

    public static boolean isSupportPush(Context p0) { return false; }

    public static Object register(Context p0, String p1, String p2, OppoPushCallback p3) { return null; }

    public static void getRegister() {}
}
