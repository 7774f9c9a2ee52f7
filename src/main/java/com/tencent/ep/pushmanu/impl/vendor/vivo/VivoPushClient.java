/*
 * Starts vivo push for the app. onManufactureInit checks device support and initializes the SDK
 * PushClient. It then turns push on with a listener that either reports failure or reads the
 * registration ID and passes it on as a token. Each failure path calls onRegisterFailed and
 * reports a failed init. The code used is the SDK exception code, the listener's error code, or
 * 101 for an unsupported device.
 */
package com.tencent.ep.pushmanu.impl.vendor.vivo;

import android.content.Context;
import android.util.Log;

import com.tencent.ep.pushmanu.impl.ManufacturePushManager;
import com.tencent.ep.pushmanu.impl.report.EventReportHelper;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

public class VivoPushClient extends ManufacturePushClient {

    private static final String TAG = "PushManu_Vivo";

    @Override
    public void onManufactureInit(final Context appContext) {
        Log.d(TAG, "VivoPushClient onManufactureInit");

        if (PushClient.getInstance(appContext).isSupport()) {
            try {
                // If initialize throws VivoPushException, the failure is forwarded to onRegisterFailed
                // and reported as a failed init.
                PushClient.getInstance(appContext).initialize();

                // The outcome arrives later through onStateChanged. Zero counts as success, and
                // any other code is a failure.
                PushClient.getInstance(appContext).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int errorCode) {
                        if (errorCode != 0) {
                            Log.e(TAG, "打开vivo push异常[" + errorCode + "]");
                            onRegisterFailed(errorCode, "errorCode: " + errorCode);
                            EventReportHelper.getInstance().reportInitState(false, "vivo error: " + errorCode);
                        } else {
                            // Init success is reported before the token is read.
                            EventReportHelper.getInstance().reportInitState(true, null);
                            String token = PushClient.getInstance(appContext).getRegId();
                            // The token goes to the client held by ManufacturePushManager, which
                            // is looked up at callback time.
                            ManufacturePushManager.getInstance().getManufacturePushClient().onToken(token);
                            Log.d(TAG, "vivo init success , token : " + token);
                        }
                    }
                });
            } catch (VivoPushException e) {
                e.printStackTrace();
                onRegisterFailed(e.getCode(), "initialize exception: " + e.getMessage());
                EventReportHelper.getInstance().reportInitState(false, "vivo initialize exception: " + e.getCode());
            }
        } else {
            // Unsupported devices fail immediately with code 101 and never reach initialize.
            onRegisterFailed(101L, "Not support vivo push");
            EventReportHelper.getInstance().reportInitState(false, "vivo not support");
        }
    }
}
