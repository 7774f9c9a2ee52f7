/*
 * Opens the install-unknown-apps page for this package, which exists from Android O, then shows a
 * floating text hint over it. Older versions, and any exception while starting, complete the
 * callback at once. Otherwise completion comes back through the activity result.
 */
package com.tencent.qqpim.mpermission.mpermission.guide.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.qqpim.mpermission.cloudguide.ui.GuideConfig;
import com.tencent.qqpim.mpermission.cloudguide.ui.GuideStyle;
import com.tencent.qqpim.mpermission.cloudguide.view.FloatingGuideManager;
import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * 跳转到系统应用安装授权页
 */
public class PackageInstallGuide extends PermissionGuide {
    @SuppressWarnings("unused")
    private static final String TAG = "h";

    @Override
    public final void request(final Context context, final int requestCode, final PermissionGuide.Callback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:"
                    + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, requestCode);
            // The hint is shown only after the settings screen has started. If
            // startActivityForResult throws, no hint appears.
            GuideConfig config = new GuideConfig.Builder(GuideStyle.TEXT)
                    .setGuideStr("找到“同步助手”，开启权限")
                    .build();
            FloatingGuideManager.getInstance().show(SdkGlobals.appContext, config);
        } catch (Exception e) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
