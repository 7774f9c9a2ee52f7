/*
 * Starts MiPush registration for this client. onManufactureInit reads the app id and app key from
 * manifest meta-data through MetaDataUtil. When both are present it registers with the MiPush SDK
 * and reports a successful init. When either is empty it reports a failed registration and a
 * failed init and stops. The registration outcome arrives later through XiaomiPushReceiver.
 */
package com.tencent.ep.pushmanu.impl.vendor.xiaomi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ep.pushmanu.impl.report.EventReportHelper;
import com.tencent.ep.pushmanu.impl.util.MetaDataUtil;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送客户端实现类
 */
public class XiaomiPushClient extends ManufacturePushClient {


    private static final String TAG = "PushManu_XiaomiClient";

    @Override
    public void onManufactureInit(Context context) {
        String APP_ID = MetaDataUtil.getDecrypedMetaData(context, "com.xiaomi.push.appid", 6);
        String APP_KEY = MetaDataUtil.getDecrypedMetaData(context, "com.xiaomi.push.appkey", 7);

        Log.d(TAG, "XiaomiPushClient onManufactureInit AppId: " + APP_ID);

        // Both values must be non-empty; a missing meta-data entry ends init here, so registerPush
        // is never called.
        if (TextUtils.isEmpty(APP_ID) || TextUtils.isEmpty(APP_KEY)) {
            onRegisterFailed(101L, "AppId or AppKey is empty");
            EventReportHelper.getInstance().reportInitState(false, "AppId or AppKey is empty");

            return;
        }
        MiPushClient.registerPush(context, APP_ID, APP_KEY);
        EventReportHelper.getInstance().reportInitState(true, "");
    }
}
