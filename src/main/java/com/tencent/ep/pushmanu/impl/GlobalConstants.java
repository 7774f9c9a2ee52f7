/*
 * Holds module-wide constants plus two mutable statics, the app context and Shark service, which
 * ManufacturePushManager.init fills in. The TYPE_ codes use their own numbering, distinct from
 * ManuPushChecker's PUSH_ values (honor is 9 here, 6 there).
 */
package com.tencent.ep.pushmanu.impl;

import android.content.Context;

import com.tencent.ep.shark.api.SharkService;

public class GlobalConstants {

    public static final String CHANNEL_ID = "tmf_push_channel";
    public static final String CHANNEL_NAME = "消息推送";

    public static final String TAG_PREFIX = "PushManu_";

    public static SharkService sSharkService = null;

    public static Context sAppContext = null;

    public static final int TYPE_SHARK = 0;

    public static final int TYPE_MANU = -1;
    public static final int TYPE_HUAWEI = 1;
    public static final int TYPE_XIAOMI = 2;
    public static final int TYPE_OPPO = 3;
    public static final int TYPE_VIVO = 4;
    public static final int TYPE_HONOR = 9;
    public static final int TYPE_FCM = 8;

}
