/*
 * Robolectric checks of three shared utilities after SDK initialisation: the settings singleton
 * reading back boolean, int and string values, and the thread pool running work through its
 * normal, high-priority and named entry points. A byte body must also pass through ByteCodec and
 * the two TccTeaEncryptDecrypt calls unchanged.
 */
package com.tencent.wscl.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.base.SdkInitializer;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.tccsync.TccTeaEncryptDecrypt;
import com.tencent.wscl.common.codec.ByteCodec;
import com.tencent.wscl.threads.CustomThreadPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndPoolTest {

    /**
     * Robolectric gives each test a new application, so the SDK is initialised again with that
     * instance before every test.
     */
    @Before
    public void setUp() {
        SdkInitializer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsAreStoredAndReadBackUnderEveryName() {
        SettingsManager sm = SettingsManager.getInstance();
        // The key is read before any write, so an unset boolean is expected to come back false.
        assertFalse(sm.getBoolean("KY_HA_AW_PC"));
        sm.putBoolean("KY_HA_AW_PC", true);
        sm.putInt("C_S_C", 3);
        sm.putString("T_O_A_I_D", "oaid");
        assertTrue(sm.getBoolean("KY_HA_AW_PC"));
        assertEquals(3, sm.getInt("C_S_C"));
        assertEquals("oaid", sm.getString("T_O_A_I_D", ""));
        assertTrue(SdkGlobals.context != null);
    }

    @Test
    public void poolRunsNormalNamedAndUrgentTasks() throws Exception {
        // One count per entry point: the latch reaches zero only when all three tasks have run, or
        // the await fails after five seconds.
        final CountDownLatch latch = new CountDownLatch(3);
        final String[] name = new String[1];
        Runnable count = new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        };
        CustomThreadPool pool = CustomThreadPool.getInstance();
        pool.execute(count);
        pool.executeHighPriority(count);
        pool.executeNamed(new Runnable() {
            @Override
            public void run() {
                name[0] = Thread.currentThread().getName();
                latch.countDown();
            }
        }, "named_task");
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("named_task", name[0]);
    }

    @Test
    public void protocolBodySurvivesCompressAndCipherAndRejectsGarbage() {
        byte[] body = "hello transfer body hello transfer body".getBytes();
        // The body goes through encode and d, then back through e and decode, and must come out
        // equal; e must return null for a three-byte input.
        byte[] sent = TccTeaEncryptDecrypt.d(ByteCodec.encode(body));
        assertArrayEquals(body, ByteCodec.decode(TccTeaEncryptDecrypt.e(sent)));
        assertNull(TccTeaEncryptDecrypt.e(new byte[]{1, 2, 3}));
    }
}
