package com.tencent.wscl.wsframework.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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
        assertSame(first, WsServiceContext.getService(WsServiceConfig.SERVICE_NAME_WSBACKGROUND));

        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // services the app itself started
        }
        ((BackgroundConnector) first).start(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(WsBackgroundService.class.getName(), started.getComponent().getClassName());
    }

    /** A name that no configuration lists has no activator, so no service is returned. */
    @Test
    public void unconfiguredServiceIsNull() {
        assertNull(WsServiceContext.getService("NoSuchService"));
    }
}
