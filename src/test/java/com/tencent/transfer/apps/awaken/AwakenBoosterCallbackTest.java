/*
 * Builds the booster callback through AwakenUtils and drives it the way the booster would: two
 * value lookups, the process id list, then a wake-up carrying a JSON extra. The activity started
 * on the Robolectric application is read back to check which JSON fields were copied into it.
 */
package com.tencent.transfer.apps.awaken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.ep.booster.control.BoosterConfigProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Awaken: the booster asks the app for its product ids and settings, and a wake-up push opens the
 * invisible splash with the caller's details.
 */
@RunWith(RobolectricTestRunner.class)
public class AwakenBoosterCallbackTest {

    @Test
    public void boosterGetsProductIdAndWakeUpOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BoosterConfigProvider provider = AwakenUtils.createBoosterCallback(app);

        // The product id 31 is both the value of the proId key and a member of the process id
        // list.
        assertEquals(31, provider.getValue(app, "proId"));
        assertTrue(provider.getProcessIds().contains(31));
        // An unknown key gives null instead of throwing.
        assertNull(provider.getValue(app, "unknown"));

        JSONObject extra = new JSONObject();
        extra.put("channel", "c1");
        extra.put("guid", "g1");
        extra.put("mainReason", "push");
        // handlePresp is expected to return true here; the three JSON fields map one to one onto
        // the caller_-prefixed extras checked below.
        assertTrue(provider.handlePresp(app, extra));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AWKSplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c1", started.getStringExtra("caller_channel_id"));
        assertEquals("g1", started.getStringExtra("caller_guid"));
        assertEquals("push", started.getStringExtra("caller_mainReason"));
    }
}
