/*
 * Broadcast receiver that tells a caller when the permission list screen has closed. The caller
 * creates it with a context and a listener, and must call register before the screen finishes or
 * the broadcast is missed; unregister detaches it afterwards. PermissionRequestActivity.finish
 * calls sendCallback, which broadcasts the shared action, and onReceive turns that broadcast into
 * onResult.
 */
package com.tencent.qqpim.mpermission.mpermission.rationale.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.qqpim.mpermission.log.LogUtil;

/**
 * 申请回调
 */
public class PermissionRequestActivityCallback extends BroadcastReceiver {

    private static final String TAG = "PermissionRequestActivityCallback";
    private Context context;
    private ResultListener callback;

    public PermissionRequestActivityCallback(Context context, ResultListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void register() {
        LogUtil.warn("register");
        IntentFilter filter = new IntentFilter("com.tencent.permission.request.callback");
        try {
            if (context != null) {
                // Registered as not exported, so only broadcasts from this app reach it. A null
                // context skips registration, and any failure is printed rather than thrown.
                androidx.core.content.ContextCompat.registerReceiver(context, this, filter, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void unregister() {
        LogUtil.warn("unRegister");
        try {
            // Unregistering a receiver that is not registered throws; the catch logs the message,
            // so repeated or unmatched calls only log.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            LogUtil.warn(e.getMessage());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.warn("onReceive");
        if (callback != null) {
            callback.onResult();
        }
    }

    public static void sendCallback(Context context) {
        LogUtil.warn("send");
        // The action must match the filter in register. The intent carries no extras, so receivers
        // learn only that the screen closed.
        context.sendBroadcast(new Intent("com.tencent.permission.request.callback"));
    }

    public interface ResultListener {
        void onResult();
    }
}
