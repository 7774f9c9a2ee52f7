/*
 * By the time the test runs, Robolectric has created TApplication from the manifest and run its
 * onCreate once, so startTime and the global context are already set. The test then stores the
 * agreement flag and calls onCreate a second time, which takes the gated path, and checks what
 * that path leaves behind: notification channels, the permission checker, the push context and a
 * repeating alarm.
 */
package com.tencent.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.ep.pushmanu.impl.GlobalConstants;
import com.tencent.transfer.apps.awaken.DaemonService;
import com.tencent.qqpim.mpermission.mpermission.PermissionHolder;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.prefs.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The application's start: Robolectric creates TApplication from the manifest; once the user has
 * agreed (KY_HA_AW_PC), onCreate also sets up channels, permissions, the business listener and
 * the phone maker's push, and schedules the daily revive.
 */
@RunWith(RobolectricTestRunner.class)
public class TApplicationTest {

    @Test
    public void onCreateRunsAndFullSetupFollowsTheAgreement() {
        TApplication app = (TApplication) RuntimeEnvironment.getApplication();
        // Set by the first onCreate run, which Robolectric made when creating the application.
        assertTrue(TApplication.startTime > 0);
        assertSame(app, SdkGlobals.appContext);

        // Stored before the second onCreate, which runs the full setup only once this flag is
        // true.
        SettingsManager.getInstance().putBoolean("KY_HA_AW_PC", true);
        app.onCreate();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("CHANEL_IMPORTANCE"));
        assertNotNull(nm.getNotificationChannel("CHANEL_DATA_CHANGE_REMINDER"));
        // The permission checker installed by the full setup is a PermissionGrantedCallback.
        assertEquals(PermissionGrantedCallback.class, PermissionHolder.getChecker().getClass());
        assertNotNull(GlobalConstants.sAppContext);
        // the daily revive wakes DaemonService
        ShadowAlarmManager.ScheduledAlarm revive = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The alarm repeats once a day, and its PendingIntent's saved intent targets
        // DaemonService.
        assertEquals(AlarmManager.INTERVAL_DAY, revive.getIntervalMs());
        assertEquals(DaemonService.class.getName(),
                shadowOf(revive.operation).getSavedIntent().getComponent().getClassName());
    }
}
