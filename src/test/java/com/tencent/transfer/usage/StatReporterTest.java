package com.tencent.transfer.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.tencent.shark.engine.SharkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jce.batch.ChannelResponse;
import protocol.UploadRequest;
import protocol.UploadResponse;
import protocol.UsageRecordInfo;
import shark.AddrItem;
import shark.LoopbackSharkServer;
import shark.PushItem;

/**
 * Usage reporting: a string stat goes through the usage queue into the local store, from where the
 * upload reads it back and sends it to a shark server on the loopback interface; the server's
 * answer decides whether the sent rows are deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {

    private static List<String> loadRecords() throws InterruptedException {
        final List<String> records = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        UsageManager.getInstance().fetchRecords(new UsageManager.UsageListener() {
            @Override
            public void onRecordsLoaded(List<UsageRecord> list) {
                if (list != null) {
                    for (UsageRecord record : list) {
                        records.add(record.toString());
                    }
                }
                latch.countDown();
            }
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        return records;
    }

    /** Writes and fetches run on different threads, so the fetch is repeated until the write or delete has landed. */
    private static boolean awaitStored(String record, boolean stored) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            if (loadRecords().contains(record) == stored) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private final List<Integer> sent = new ArrayList<>();
    private volatile int serverRetCode;
    private volatile int uploads;

    /** Uploads the stored rows and waits, running the client's main-thread work, until the server has answered. */
    private void upload() throws InterruptedException {
        int before = uploads;
        StatReporter.uploadRecords();
        for (int i = 0; i < 1000 && uploads == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(before + 1, uploads);
        // the answer reaches the upload's callback through the main thread
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void successfulUploadDeletesTheSentRows_failedOneKeepsThem() throws Exception {
        // Robolectric gives each test a new application; the singleton of an earlier one holds a
        // closed database.
        java.lang.reflect.Field instance = UsageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // answers the channel sync with a guid and each upload (3651) with its reply 13651
        LoopbackSharkServer server = new LoopbackSharkServer() {
            @Override
            protected PushItem answer(AddrItem item) {
                if (item.cmdId == 1) {
                    ChannelResponse guid = new ChannelResponse();
                    guid.ip = "guid-16";
                    return reply(item, guid);
                }
                if (item.cmdId != 3651) {
                    return reply(item, null);
                }
                UploadRequest request = new UploadRequest();
                request.readFrom(new JceInputStream(item.data));
                synchronized (sent) {
                    sent.clear();
                    for (UsageRecordInfo info : request.records) {
                        sent.add(info.featureId);
                    }
                }
                UploadResponse response = new UploadResponse();
                response.retCode = serverRetCode;
                PushItem reply = reply(item, response);
                reply.cmd = item.cmdId + 10000;
                uploads++;
                return reply;
            }
        };
        server.takeOver();
        try {
            StatReporter.reportString(90001, "alpha");
            assertTrue(awaitStored("90001|alpha", true));
            serverRetCode = 1;
            upload();
            assertTrue(sent.contains(90001));
            assertTrue(loadRecords().contains("90001|alpha"));

            serverRetCode = 0;
            upload();
            assertTrue(sent.contains(90001));
            assertTrue("the sent rows were kept", awaitStored("90001|alpha", false));

            StatReporter.reportString(90002, "beta");
            assertTrue(awaitStored("90002|beta", true));
            upload();
            assertTrue(sent.contains(90002));
            assertFalse(sent.contains(90001));
        } finally {
            SharkService.stop();
            server.close();
        }
    }
}
