/*
 * Opens this app's notification settings and waits for the result under requestCode. Below API 26
 * it delegates to GuideFallbackHelper, which opens the app details page instead. When starting the
 * activity throws, the callback's onComplete runs at once, so the flow does not wait for a result
 * that will never come.
 */
package com.tencent.qqpim.mpermission.mpermission.guide.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the notification settings of this app; before API 26 the app details page.
 */
public class NotificationGuide extends PermissionGuide {

    @Override
    public final void request(final Context context, final int requestCode, final PermissionGuide.Callback callback) {
        // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist only from API 26, so older
        // versions take the fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            new GuideFallbackHelper().request(context, requestCode, callback);
            return;
        }
        // The context must be an Activity; any other context makes the cast throw, and the catch
        // then completes the flow right away.
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
