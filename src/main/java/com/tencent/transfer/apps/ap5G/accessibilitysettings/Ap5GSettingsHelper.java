package com.tencent.transfer.apps.ap5G.accessibilitysettings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Sets up a 5 GHz hotspot through the system settings: opens the tethering settings and lets
 * Ap5GAccessibilityService walk them with a WifiSettingsScanner. The callback gets the entered
 * name and password, or onTimeout when the walk did not finish within TIMEOUT_MS.
 */
public final class Ap5GSettingsHelper {

    public interface Callback {
        void onResult(String ssid, String pwd);

        void onTimeout();
    }

    static final long TIMEOUT_MS = 30 * 1000L;

    /** The walk in progress; read by the accessibility service on every screen change. */
    static volatile WifiSettingsScanner currentScanner;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private Ap5GSettingsHelper() {}

    public static void waitForWifiSettings(Activity activity, final Callback callback) {
        final boolean[] done = new boolean[1];
        final WifiSettingsScanner scanner = new WifiSettingsScanner(new WifiSettingsScanner.Listener() {
            @Override
            public void onFinished(String ssid, String pwd) {
                synchronized (done) {
                    if (done[0]) {
                        return;
                    }
                    done[0] = true;
                }
                currentScanner = null;
                callback.onResult(ssid, pwd);
            }
        });
        currentScanner = scanner;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (done) {
                    if (done[0]) {
                        return;
                    }
                    done[0] = true;
                }
                if (currentScanner == scanner) {
                    currentScanner = null;
                }
                callback.onTimeout();
            }
        }, TIMEOUT_MS);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Throwable e) {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * True when the user has turned on this app's accessibility service.
     */
    public static boolean isServiceRunning(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        String service = new ComponentName(context, Ap5GAccessibilityService.class).flattenToString();
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        while (splitter.hasNext()) {
            if (service.equalsIgnoreCase(splitter.next())) {
                return true;
            }
        }
        return false;
    }
}
