/*
 * Starts the shared connection controller, then runs ApConnector.connect on a second thread while
 * the test plays the system, reporting Wi-Fi joins through joined. joined fakes a join by setting
 * the shadow WifiManager's connection and DHCP info, sending the network state broadcast and
 * draining the main looper so receivers run. The test waits for the controller's done callback
 * before connect starts, and reports the home network before the hotspot, so that one round sees
 * the wrong network.
 */
package com.tencent.transfer.apps.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.tencent.transfer.services.engine.TransferJobTest;
import com.tencent.transfer.wifi.ConnectionControllerFactory;
import com.tencent.transfer.wifi.TransferController;
import com.tencent.transfer.wifi.WifiController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The new phone joins the old phone's hotspot again, in up to three rounds.
 */
@RunWith(RobolectricTestRunner.class)
public class ApConnectorTest {

    /** The system reports the phone connected to the named network. */
    static void joined(Context context, String ssid) {
        // ShadowWifiInfo builds a WifiInfo without a real radio; the SSID set on it is what
        // getConnectionInfo will report.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        // An empty DhcpInfo is installed along with the connection info.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        // The network info goes under the networkInfo extra, with both the detailed and the plain
        // state CONNECTED on TYPE_WIFI.
        Intent changed = new Intent("android.net.wifi.STATE_CHANGE");
        changed.putExtra("networkInfo", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(changed);
        // Broadcasts are delivered through the main looper, so idling it runs the receivers before
        // this helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first round lands on the home network; the second joins the hotspot and counts. */
    @Test
    public void laterRoundWaitsForItsOwnResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the cached controller singletons by field name, so this test starts from fresh
        // instances and not from ones left by earlier tests in the same JVM.
        TransferJobTest.reset(ConnectionControllerFactory.class, "controller");
        TransferJobTest.reset(WifiController.class, "instance");
        TransferController controller = ConnectionControllerFactory.getInstance(context);
        final AtomicBoolean started = new AtomicBoolean(false);
        controller.start(new TransferController.DoneListener() {
            @Override
            public void onDone() {
                started.set(true);
            }
        });
        // A hotspot state broadcast is sent, then the main looper advances in 100 ms steps, up to
        // 50 times (5 seconds of looper time), until onDone sets the flag.
        context.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED"));
        for (int i = 0; i < 50 && !started.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(started.get());

        // The old phone's hotspot name and password are set statically before the connector is
        // created.
        ApConnector.setSenderAp("old-phone", "secret");
        final ApConnector connector = new ApConnector();
        final AtomicReference<Boolean> result = new AtomicReference<Boolean>();
        // connect is awaited with join below, so it runs on its own thread while this thread
        // reports the joins; the AtomicReference carries its Boolean back across threads.
        Thread connecting = new Thread(new Runnable() {
            @Override
            public void run() {
                result.set(connector.connect());
            }
        });
        connecting.start();
        // Each half-second sleep gives connect time to begin a round before the next join is
        // reported: first the home network, then the hotspot.
        Thread.sleep(500);
        joined(context, "home");
        Thread.sleep(500);
        joined(context, "old-phone");
        // join waits at most 15 seconds; if connect has not returned by then, result stays null
        // and the assertion fails.
        connecting.join(15000);
        assertEquals(Boolean.TRUE, result.get());
        // Stops the controller started at the top of the test.
        controller.cancel();
    }
}
