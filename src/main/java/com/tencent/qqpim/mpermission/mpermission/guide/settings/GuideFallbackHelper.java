package com.tencent.qqpim.mpermission.mpermission.guide.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's details page in system settings, where any permission can be switched by hand.
 */
public class GuideFallbackHelper extends PermissionGuide {

    @Override
    public void request(final Context context, final int requestCode, final PermissionGuide.Callback callback) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing could be opened, so the flow completes instead of waiting for a result.
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
