// Stand-in for the OPPO (HeyTap) push SDK, not served: no HeyTap service here, so push is not supported.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    public static boolean isSupportPush(Context context) {
        return false;
    }

    /** No service: the callback hears a failed registration without an id. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(-1, null);
        }
    }

    public static void getRegister() {
    }
}
