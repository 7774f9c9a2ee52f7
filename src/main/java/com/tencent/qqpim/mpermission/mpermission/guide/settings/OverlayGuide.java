/*
 * Sends the user to the system overlay settings for a result. Below Android M there is no such
 * screen, so the callback runs at once. It also runs on any failure, while on success the result
 * arrives through onActivityResult.
 */
package com.tencent.qqpim.mpermission.mpermission.guide.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 跳转到系统设置悬浮窗控制页
 */
public class OverlayGuide extends PermissionGuide {
    private static final String TAG = "c";

    @Override
    public final void request(final Context context, final int requestCode, final PermissionGuide.Callback callback) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        try {
            Intent intent;
            // From Android O the intent carries no package URI, so the general overlay list opens.
            // Earlier versions point at this app's own entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            } else {
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
            }
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

}
