/*
 * Carries the request-finished signal from BridgeActivity to the request executor through a
 * broadcast inside the app. The constructor registers the instance for one fixed action.
 * sendCallbackBroadcast sends that same action limited to this package, and onReceive forwards it
 * to the single callback given at construction.
 */
package com.tencent.qqpim.mpermission.mpermission.bridgerequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.qqpim.mpermission.log.LogUtil;

/**
 * 接收 BridgeActivity 结束时发出的回调广播
 */
public class BridgeCallbackBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "BridgeCallbackBroadcastReceiver";
    private ReceiverCallback callback;

    public BridgeCallbackBroadcastReceiver(Context context, ReceiverCallback callback) {
        LogUtil.warn("BridgeCallbackBroadcastReceiver");
        this.callback = callback;
        final IntentFilter activityCallbackArrive = new IntentFilter(
                "com.tencent.qqpim.permission.request.callback"
        );
        // Registered on the application context, so the registration is not tied to an activity's
        // lifetime. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
        androidx.core.content.ContextCompat.registerReceiver(context.getApplicationContext(),
                this,
                activityCallbackArrive, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    public static void sendCallbackBroadcast(Context context) {
        Intent callback = new Intent("com.tencent.qqpim.permission.request.callback");
        // setPackage limits delivery to receivers inside this app.
        callback.setPackage(context.getPackageName());
        context.sendBroadcast(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.warn("onReceive");
        if (callback != null) {
            callback.onCallback();
        } else {
            LogUtil.error("mCallback == null");
        }
    }

    public interface ReceiverCallback {
        void onCallback();
    }
}
