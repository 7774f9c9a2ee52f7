/*
 * Sends the booster's alive query as a broadcast from the app's own context. It then searches the
 * broadcasts Robolectric recorded for the reply. The query carries a UrlCodec-encoded JSON payload
 * and a uuid, and the reply must echo that uuid and be addressed to the app's package.
 */
package com.tencent.ep.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.booster.UrlCodec;

@RunWith(RobolectricTestRunner.class)
public class BoosterStartTest {

    /** Started by TApplication, the booster answers an alive query with an ack. */
    @Test
    public void startedBoosterAnswersAliveAsk() {
        Application app = RuntimeEnvironment.getApplication();

        String pkg = app.getPackageName();
        Intent ask = new Intent(pkg + ".booster.action.kc_ask");
        // The JSON names the app's own package under "ap" and is passed through UrlCodec.encode
        // before it goes into the "data" extra.
        ask.putExtra("data", UrlCodec.encode("{\"at\":\"1\",\"ap\":\"" + pkg + "\"}"));
        ask.putExtra("uuid", "u-1");
        app.sendBroadcast(ask);
        // Runs the pending main-looper work, so the broadcast is delivered and any reply is sent
        // before the recorded broadcasts are searched.
        ShadowLooper.idleMainLooper();

        Intent ack = null;
        // If several kc_ack broadcasts were sent, the last one is kept; null means no reply came.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ((pkg + ".booster.action.kc_ack").equals(i.getAction())) {
                ack = i;
            }
        }
        assertNotNull(ack);
        assertEquals("u-1", ack.getStringExtra("uuid"));
        assertEquals(pkg, ack.getPackage());
    }
}
