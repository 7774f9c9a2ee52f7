/*
 * Registers with HMS push. It reads the app id from the manifest meta-data and fails with code 101
 * when that id is empty. Otherwise it fetches the token on a background thread named "hms-token"
 * and passes it to onToken, or fails with 102 when no token comes back.
 */
package com.tencent.ep.pushmanu.impl.vendor.huawei;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.tencent.ep.pushmanu.impl.report.EventReportHelper;
import com.tencent.ep.pushmanu.impl.util.MetaDataUtil;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;

/**
 * Asks HMS for a push token with the app id from the manifest meta-data, off the main thread.
 */
public class HuaweiPushClient extends ManufacturePushClient {

    private static final String TAG = "PushManu_HuaweiClient";

    @Override
    public void onManufactureInit(final Context context) {
        final String appId = MetaDataUtil.getDecrypedMetaData(context, "com.huawei.hms.client.appid", 0);
        Log.d(TAG, "HuaweiPushClient onManufactureInit AppId: " + appId);
        // Without an app id no token request is made, so the init state is reported as failed and
        // the method returns early.
        if (TextUtils.isEmpty(appId)) {
            onRegisterFailed(101L, "AppId is empty");
            EventReportHelper.getInstance().reportInitState(false, "AppId is empty");
            return;
        }
        // getToken runs on its own thread, and its outcome arrives through onToken or
        // onRegisterFailed after this method has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                if (TextUtils.isEmpty(token)) {
                    onRegisterFailed(102L, "no token");
                } else {
                    onToken(token);
                }
            }
        }, "hms-token").start();
        // This success report is sent as soon as the thread starts, so it means only that the
        // request began, not that a token arrived.
        EventReportHelper.getInstance().reportInitState(true, "");
    }
}
