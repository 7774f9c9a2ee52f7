// Stand-in for the Honor push SDK, not served: no Honor push service here, so it is not supported and gives no token.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void init(Context context, boolean autoInitToken) {
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        callback.onFailure(-1, "honor push service not present");
    }

    public void getNotificationCenterStatus(HonorPushCallback<Boolean> callback) {
        callback.onFailure(-1, "honor push service not present");
    }
}
