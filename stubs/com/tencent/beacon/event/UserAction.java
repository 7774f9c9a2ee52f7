// Stand-in for the maker's event-report SDK (not served; its report server is not rebuilt): each
// event is written to the log instead of being uploaded.
package com.tencent.beacon.event;

import android.util.Log;

import java.util.Map;

public final class UserAction {

    public static void onUserAction(String eventName, boolean isSucceed, long elapse, long size,
            Map<String, String> params, boolean isRealTime) {
        Log.i("UserAction", eventName + " succeed=" + isSucceed + " elapse=" + elapse + " size=" + size
                + " realTime=" + isRealTime + " " + params);
    }
}
