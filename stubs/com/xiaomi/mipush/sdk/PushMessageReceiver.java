// Stand-in for the Xiaomi push SDK, not served: class PushMessageReceiver, only what the project calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class PushMessageReceiver {

    public void onCommandResult(Context context, MiPushCommandMessage miCommandMessage) {}

    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {}

    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {}

    public void onReceivePassThroughMessage(Context context, MiPushMessage miMessage) {}

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miCommandMessage) {}

    public void onRequirePermissions(Context context, String[] permissions) {}
}
