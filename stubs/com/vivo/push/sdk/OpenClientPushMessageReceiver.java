// Stand-in for the vivo push SDK, not served: class OpenClientPushMessageReceiver, only what the project calls.
package com.vivo.push.sdk;

import com.vivo.push.model.UPSNotificationMessage;

import android.content.Context;

public class OpenClientPushMessageReceiver {

    public void onReceiveRegId(Context context, String regId) {}

    public void onNotificationMessageClicked(Context context,                                              UPSNotificationMessage msg) {}
}
