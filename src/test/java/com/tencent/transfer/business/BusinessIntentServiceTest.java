/*
 * Checks that BusinessDispatcher hands events to BusinessIntentService as started-service intents
 * and that the service stores them through BusinessDao. The test takes each intent from the
 * shadowed application and runs onHandleIntent itself, so the work happens on the test thread. The
 * stored rows are read back after an add and again after an upload.
 */
package com.tencent.transfer.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.wscl.prefs.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The start hands business events to BusinessIntentService: an added event is stored; an upload
 * that the server does not take keeps it for the next upload.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessIntentServiceTest {

    /**
     * Drains the application's queue of started services and returns the first intent with the
     * given action. Intents with other actions are consumed and dropped, and null is returned if
     * none matches.
     */
    private static Intent started(Application app, String action) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void addedEventIsStoredAndKeptWhenTheUploadFails() {
        Application app = RuntimeEnvironment.getApplication();
        // The setting is stored before onCreate runs, so that the start-up code sees it.
        SettingsManager.getInstance().putBoolean("KY_HA_AW_PC", true);
        app.onCreate();
        BusinessIntentService service = Robolectric.setupService(BusinessIntentService.class);

        BusinessDispatcher.add(3, "App", "com.example.app", "1.0", 7, 2048L, "http://example.invalid/a.apk", 5L, 2, "ch", null);
        Intent add = started(app, "ADD");
        // The service is driven directly with the intent the dispatcher started, so the row exists
        // when the query below runs.
        service.onHandleIntent(add);
        ArrayList<BusinessEntity> stored = new BusinessDao(app).queryAll();
        assertEquals(1, stored.size());
        assertEquals("com.example.app", stored.get(0).packageName);
        assertEquals(2048L, stored.get(0).fileSize);

        BusinessDispatcher.upload();
        Intent upload = started(app, "UPLOAD");
        service.onHandleIntent(upload);
        // The upload is not taken, so the single stored event is still there.
        assertEquals(1, new BusinessDao(app).queryAll().size());
    }
}
