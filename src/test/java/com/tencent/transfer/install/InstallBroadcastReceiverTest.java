/*
 * Starts the application with a setting stored first, registers a counting InstallListener, and
 * sends a package-added broadcast through the context. It then delivers a second one directly to a
 * new receiver with an empty package uri, and expects only the first to be counted. The listener
 * is registered through a static method, so it is removed in finally to keep it from outliving the
 * test.
 */
package com.tencent.transfer.install;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.transfer.TApplication;
import com.tencent.wscl.prefs.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start registers the install receiver: an installed package reaches the install listeners;
 * a broadcast without a package name does not.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallBroadcastReceiverTest {

    @Test
    public void installedPackageReachesTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsManager.getInstance().putBoolean("KY_HA_AW_PC", true);
        app.onCreate();
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals, yet it must change the count.
        final int[] installs = {0};
        InstallBroadcastReceiver.InstallListener listener = new InstallBroadcastReceiver.InstallListener() {
            @Override
            public void onInstalled() {
                installs[0]++;
            }
        };
        InstallBroadcastReceiver.addListener(listener);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
            // Broadcasts are delivered on the main looper, so it is run until idle before the
            // count is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, installs[0]);

            new InstallBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:")));
            assertEquals(1, installs[0]);
        } finally {
            InstallBroadcastReceiver.removeListener(listener);
        }
    }
}
