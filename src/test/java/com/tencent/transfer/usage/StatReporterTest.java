package com.tencent.transfer.usage;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Usage reporting: a string stat goes through the usage queue into the local store, from where the
 * upload reads it back as "id|value".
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

    @Test
    public void reportedStringIsStoredForUpload() throws Exception {
        // Robolectric gives each test a new application; the singleton of an earlier one holds a
        // closed database.
        java.lang.reflect.Field instance = UsageManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StatReporter.reportString(91111, "42");
        // Writes and fetches run on different threads, so the fetch is repeated until the write
        // has landed.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            if (loadRecords().contains("91111|42")) {
                return;
            }
            Thread.sleep(50);
        }
        fail("the reported stat was not stored");
    }
}
