/*
 * Opens the system usage-access settings for a result. Before Android Lollipop, or when starting
 * the screen throws, the callback runs at once instead. The intent names no package, so the
 * general usage-access list opens.
 */
package com.tencent.qqpim.mpermission.mpermission.guide.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * 跳转到系统使用统计授权页
 */
public final class UsageStatsGuide extends PermissionGuide {

    @Override
    public final void request(final Context context, final int requestCode, final PermissionGuide.Callback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
