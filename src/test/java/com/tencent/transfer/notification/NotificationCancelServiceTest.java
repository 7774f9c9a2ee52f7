/*
 * Shows a notification through NotificationHelper, takes the delete intent that show attached, and
 * runs NotificationCancelService on it directly, checking that canShow turns false. A later show
 * turns it true again, and cancel turns it false as well.
 */
package com.tencent.transfer.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A shown notification's delete intent runs NotificationCancelService, after which no
 * notification may be shown until the next show.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCancelServiceTest {

    @Test
    public void removingTheNotificationStopsFurtherShowsUntilTheNextShow() {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "CHANEL_IMPORTANCE")
                .setSmallIcon(android.R.drawable.stat_sys_download_done).build();
        NotificationHelper.show(notification);
        assertTrue(NotificationHelper.canShow());

        // The shadow of the PendingIntent exposes the Intent it wraps, which the test expects to
        // point at NotificationCancelService.
        Intent delete = shadowOf(notification.deleteIntent).getSavedIntent();
        assertEquals(NotificationCancelService.class.getName(), delete.getComponent().getClassName());
        // setupService creates the service, and onHandleIntent is called by hand, as if the user
        // had dismissed the notification.
        Robolectric.setupService(NotificationCancelService.class).onHandleIntent(delete);
        assertFalse(NotificationHelper.canShow());

        NotificationHelper.show(notification);
        assertTrue(NotificationHelper.canShow());
        NotificationHelper.cancel();
        assertFalse(NotificationHelper.canShow());
    }
}
