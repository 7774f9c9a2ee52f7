/*
 * Robolectric tests of WsServiceContext lookups. A configured name yields a BackgroundConnector,
 * and repeated calls return the same object. Its start() sends a service intent that the
 * application shadow records. Connect, stop and connect again must leave exactly one bound
 * connection.
 */
package com.tencent.wscl.wsframework.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wscl.wsframework.services.sys.background.BackgroundConnector;
import com.tencent.wscl.wsframework.services.sys.background.WsBackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WsServiceContextTest {

    /** A configured name starts its activator once; the registered connector starts the background service. */
    @Test
    public void configuredServiceIsStartedOnceAndStartsBackgroundService() {
        Object first = WsServiceContext.getService(WsServiceConfig.SERVICE_NAME_WSBACKGROUND);
        assertTrue(first instanceof BackgroundConnector);
        // assertSame shows the second lookup reused the first object rather than activating the
        // service again.
        assertSame(first, WsServiceContext.getService(WsServiceConfig.SERVICE_NAME_WSBACKGROUND));

        Application app = RuntimeEnvironment.getApplication();
        // Drains intents the application queued on its own, so the next one read must come from
        // the start() call below.
        while (shadowOf(app).getNextStartedService() != null) {
            // services the app itself started
        }
        ((BackgroundConnector) first).start(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(WsBackgroundService.class.getName(), started.getComponent().getClassName());
    }

    /** After stop, the next connect binds the background service again. */
    @Test
    public void connectAfterStopBindsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundConnector connector =
                (BackgroundConnector) WsServiceContext.getService(WsServiceConfig.SERVICE_NAME_WSBACKGROUND);
        BackgroundConnector.ConnectCallback callback = new BackgroundConnector.ConnectCallback() {
            public void onConnected() {
            }
        };
        connector.start(app);
        assertTrue(connector.connect(app, callback));
        // Running the main looper lets any work posted by the first connect take place before
        // stop.
        shadowOf(Looper.getMainLooper()).idle();
        connector.stop();

        assertTrue(connector.connect(app, callback));
        // One connection, not two: the test expects stop to have released the first binding and
        // the second connect to have made a new one.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    /** A name that no configuration lists has no activator, so no service is returned. */
    @Test
    public void unconfiguredServiceIsNull() {
        assertNull(WsServiceContext.getService("NoSuchService"));
    }
}
