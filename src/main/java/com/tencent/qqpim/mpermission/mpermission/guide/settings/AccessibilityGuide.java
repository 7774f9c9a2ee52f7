/*
 * Opens the system accessibility settings for a result, after showing a floating text hint that
 * tells the user which entry to turn on. The result comes back through the activity's
 * onActivityResult with the given request code. The callback runs only when something throws, for
 * example when the context is not an Activity or no settings screen exists.
 */
package com.tencent.qqpim.mpermission.mpermission.guide.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.qqpim.mpermission.cloudguide.ui.GuideConfig;
import com.tencent.qqpim.mpermission.cloudguide.ui.GuideStyle;
import com.tencent.qqpim.mpermission.cloudguide.view.FloatingGuideManager;
import com.tencent.qqpim.sdk.config.SdkGlobals;

/**
 * 调辅助跳转
 */
public final class AccessibilityGuide extends PermissionGuide {

    @Override
    public final void request(Context context, int requestCode, PermissionGuide.Callback callback) {
        try {
            GuideConfig config = new GuideConfig.Builder(GuideStyle.TEXT)
                    .setGuideStr("找到“同步助手”，开启辅助点击功能")
                    .build();
            FloatingGuideManager.getInstance().show(SdkGlobals.appContext, config);
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
