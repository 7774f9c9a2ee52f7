/*
 * Reports are produced by calling CrashReport.handleCatchException directly and read back from the
 * app's files/crash directory in name order, so the nth text is the nth report saved. The ANR part
 * drives AnrWatcher's file observer by hand with CLOSE_WRITE events and moves its handler's looper
 * clock, then reads the poll count the watcher keeps.
 */
package com.tencent.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.FileObserver;

import com.tencent.feedback.eup.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

/**
 * The start installs CrashListener into the crash report: a saved report carries its build and
 * thread data, and a TimeoutException is sent again once as a plain exception. The ANR watcher
 * polls the process state after the trace file is written.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashAndAnrTest {

    /**
     * Sorted by path so the order of the texts follows file names; each file is read whole as
     * UTF-8.
     */
    private static String[] reports() throws Exception {
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").listFiles();
        Arrays.sort(files);
        String[] texts = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            texts[i] = new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8);
        }
        return texts;
    }

    @Test
    public void crashReportsCarryTheListenersDataAndTimeoutsAreRetried() throws Exception {
        CrashReport.handleCatchException(Thread.currentThread(), new NoSuchMethodError("gone"), null, null);
        String[] saved = reports();
        assertEquals(1, saved.length);
        // The first report holds the markers the installed listener adds.
        assertTrue(saved[0], saved[0].contains("0|") && saved[0].contains("buid="));

        // Keeps the two reports at least 5 ms apart; the test expects the retried report to sort
        // after the first.
        Thread.sleep(5);
        CrashReport.handleCatchException(Thread.currentThread(), new TimeoutException("slow"), null, null);
        saved = reports();
        assertEquals(2, saved.length);
        // The TimeoutException was saved again as a plain java.lang.Exception with retryCount=1.
        assertTrue(saved[1], saved[1].startsWith("java.lang.Exception\nretryCount=1"));
    }

    @Test
    public void traceFileStartsPollingThatEndsAfterFortyChecks() throws Exception {
        AnrWatcher watcher = AnrWatcher.getInstance();
        // A write to another file name starts no polling: three seconds later the count is still
        // 0.
        watcher.observer.onEvent(FileObserver.CLOSE_WRITE, "other.txt");
        shadowOf(watcher.handler.getLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, watcher.anrCount);
        watcher.observer.onEvent(FileObserver.CLOSE_WRITE, watcher.traceFileName);
        // Three seconds of handler clock are enough for all forty checks, and the count stops
        // there.
        shadowOf(watcher.handler.getLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(40, watcher.anrCount);
    }
}
