// Stand-in for the Huawei HMS push SDK, not served: there is no HMS service, so no token comes back.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** No HMS service answers: no token. */
    public String getToken(String appId, String scope) {
        return null;
    }
}
