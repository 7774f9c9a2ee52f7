/*
 * Honor channel client. When the device supports Honor push, it initialises the SDK, fetches the
 * token on a background thread and logs the notification-center state. Init state is reported as
 * true at the end in every case.
 */
package com.tencent.ep.pushmanu.impl.vendor.honor;

import android.content.Context;
import android.util.Log;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.tencent.ep.pushmanu.impl.report.EventReportHelper;
import com.tencent.ep.pushmanu.impl.vendor.ManufacturePushClient;

public class CustomHonorPushClient extends ManufacturePushClient {
    private static final String TAG = "PushManu_Honor";

    /**
     * Runs the token request on a new thread. On success the token goes through onToken and init
     * success is reported. On failure the error is reported and forwarded to onRegisterFailed. An
     * exception thrown while starting the request is only logged.
     */
    private void getToken(Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // get token
                    HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                        @Override
                        public void onSuccess(String token) {
                            onToken(token);
                            Log.w(TAG, "getPushToken onSuccess->" + token);
                            EventReportHelper.getInstance().reportInitState(true, null);
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            EventReportHelper.getInstance().reportTokenFailed(errorCode, errorMessage);
                            onRegisterFailed(errorCode, errorMessage);
                        }

                    });
                } catch (Exception e) {
                    Log.w(TAG, "failed to get token", e);
                }
            }
        }.start();
    }

    @Override
    public void onManufactureInit(Context context) {
        Log.d(TAG, "CustomHonorPushClient onManufactureInit");
        // On unsupported devices nothing is initialised and no token is requested, yet the success
        // report at the end still runs.
        if (HonorPushClient.getInstance().checkSupportHonorPush(context)) {
            // Use Context to initialize the SDK
            HonorPushClient.getInstance().init(context, true);
            Log.d(TAG, "CustomHonorPushClient onManufactureInit init");
            // The token fetch starts only after init has returned on this thread.
            getToken(context);

            // Both branches of this callback only log; the notification-center state is not stored
            // or reported.
            HonorPushClient.getInstance().getNotificationCenterStatus(new HonorPushCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean enabled) {
                    // Return the notification center state
                    Log.d(TAG, "getNotificationCenterStatus onSuccess:" + enabled);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    Log.d(TAG, "onFailure onFailure:" + errorMessage);
                }

            });
        }
        EventReportHelper.getInstance().reportInitState(true, "");
    }
}
