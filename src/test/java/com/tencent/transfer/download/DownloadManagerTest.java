package com.tencent.transfer.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.transfer.apps.softboxrecommend.listener.SoftDownloadListener;
import com.tencent.transfer.apps.softboxrecommend.logic.SoftDownloadManager;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.wscl.wsdownloader.access.DownloadInfo;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/** Downloads that a recommend page queues through its SoftDownloadManager report progress, finish or failure back to it. */
// The finished download first: the engine reports progress at most every 300 ms across all its
// downloads, so the fast end of the resumed one just before could swallow its only report.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /** Held here, since a SoftDownloadManager holds its page weakly. */
    private SoftDownloadListener page;

    /** A pause sent before the engine reports the task begun (as while the service binds) sticks. */
    @Test
    public void beginReportedAfterAPauseLeavesTheTaskPaused() {
        DownloadItem item = new DownloadItem();
        item.key = "c.apk";
        item.state = DownloadState.PAUSE;
        DownloadManager.getInstance().downloadItems.add(item);
        DownloadManager.getInstance().onDownloadBegin("c.apk");
        DownloadManager.getInstance().downloadItems.remove(item);
        assertEquals(DownloadState.PAUSE, item.state);
    }

    @Test
    public void goodUrlsFinishWithTheirFileAndABadOneFails() throws Exception {
        final byte[] one = new byte[300 * 1024];
        for (int i = 0; i < one.length; i++) {
            one[i] = (byte) (i * 7 + i / 512);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().equals("/one.apk")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, one.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(one);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Application app = startService();
        final Map<String, String> events = new ConcurrentHashMap<String, String>();
        listen(app, events);
        ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
        for (String name : new String[] {"one.apk", "gone.apk"}) {
            DownloadItem item = new DownloadItem();
            item.key = name;
            item.apkUrl = base + name;
            items.add(item);
        }
        SoftDownloadManager.add(items);
        for (int i = 0; i < 1500 && !(events.containsKey("one.apk") && events.containsKey("gone.apk")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.stop(0);

        assertTrue(events.containsKey("progress one.apk"));
        assertEquals(DownloadState.FINISH, items.get(0).state);
        assertEquals(events.get("one.apk"), items.get(0).apkPath);
        assertArrayEquals(one, Files.readAllBytes(new File(items.get(0).apkPath).toPath()));
        assertEquals("FAIL", events.get("gone.apk"));
        assertEquals(DownloadState.FAIL, items.get(1).state);
        DownloadManager.getInstance().deleteDownloads(new ArrayList<String>(List.of("one.apk", "gone.apk")));
    }

    /**
     * Two transfers trickle from the server: the paused one stays paused once the server speeds up,
     * until resumed (by its package name, as the received-apps list does), and then gets its whole
     * file; the deleted one leaves the list and its file never lands.
     */
    @Test
    public void pauseStopsATransferUntilResumedAndDeleteStopsOne() throws Exception {
        // Over 512 KB, so that the JVM's HttpURLConnection closes a dropped transfer's socket rather
        // than reading the rest of it in the background.
        final byte[] body = new byte[640 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 13 + i / 256);
        }
        final CountDownLatch started = new CountDownLatch(2);
        final AtomicBoolean fast = new AtomicBoolean();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                started.countDown();
                for (int sent = 0; sent < body.length; sent += 8192) {
                    out.write(body, sent, 8192);
                    out.flush();
                    Thread.sleep(fast.get() ? 0 : 20);
                }
            } catch (Exception e) {
            }
        });
        server.start();
        Application app = startService();
        Map<String, String> events = new ConcurrentHashMap<String, String>();
        listen(app, events);
        ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
        for (String name : new String[] {"a.apk", "b.apk"}) {
            DownloadItem item = new DownloadItem();
            item.key = name;
            item.packageName = "com.example." + name.charAt(0);
            item.apkPath = name;
            item.apkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
            items.add(item);
        }
        SoftDownloadManager.add(items);
        for (int i = 0; i < 1500 && started.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        SoftDownloadManager.pause(List.of("a.apk"));
        DownloadManager.getInstance().delete("b.apk");
        Thread.sleep(200);
        fast.set(true);
        Thread.sleep(200);

        assertEquals(DownloadState.PAUSE, items.get(0).state);
        assertEquals("", events.get("pause a.apk"));
        assertFalse(events.containsKey("a.apk"));
        assertFalse(DownloadManager.getInstance().containsTask("b.apk"));
        File dir = new File(app.getExternalFilesDir("download"), DownloadManager.getInstance().getSessionId());
        assertFalse(new File(dir, "b.apk").exists());

        DownloadManager.getInstance().resumeDownload("com.example.a");
        for (int i = 0; i < 1500 && !events.containsKey("a.apk"); i++) {
            Thread.sleep(20);
        }
        server.stop(0);
        assertEquals(DownloadState.FINISH, items.get(0).state);
        assertArrayEquals(body, Files.readAllBytes(new File(events.get("a.apk")).toPath()));
        DownloadManager.getInstance().delete("a.apk");
    }

    /** A progress report before the size is known, then one with both sizes, reach the task as sent. */
    @Test
    public void progressReportsCarryTheirSizesEvenBeforeTheTotalIsKnown() throws Exception {
        DownloadItem item = new DownloadItem();
        item.key = "d.apk";
        DownloadManager.getInstance().downloadItems.add(item);
        Field worker = DownloadManager.class.getDeclaredField("worker");
        worker.setAccessible(true);
        for (long[] sizes : new long[][] {{0, 0}, {200000, 400000}}) {
            DownloadInfo info = new DownloadInfo();
            info.status = DownloadInfo.Status.STATUS_PROCESS.toInt();
            info.appName = "d.apk";
            info.downloadedSize = sizes[0];
            info.totalSize = sizes[1];
            ((DownloadWorker) worker.get(DownloadManager.getInstance())).handleStatus(info);
        }
        DownloadManager.getInstance().downloadItems.remove(item);
        assertEquals(200000, item.currentSize);
        assertEquals(400000, item.totalSize);
        assertEquals(50, item.progress);
    }

    /** Without Wi-Fi a new task waits paused, and is not handed to the engine. */
    @Test
    public void tasksAddedWithoutWifiWaitPaused() {
        DownloadItem item = new DownloadItem();
        item.key = "e.apk";
        DownloadManager.getInstance().onNetworkChanged(false, true);
        DownloadManager.getInstance().addTasks(new ArrayList<DownloadItem>(List.of(item)));
        DownloadManager.getInstance().downloadItems.remove(item);
        DownloadManager.getInstance().onNetworkChanged(true, false);
        assertEquals(DownloadState.PAUSE, item.state);
    }

    /** A task the user paused stays paused when Wi-Fi drops and comes back. */
    @Test
    public void userPausedTaskStaysPausedWhenWifiReturns() {
        DownloadItem item = new DownloadItem();
        item.key = "f.apk";
        DownloadManager.getInstance().downloadItems.add(item);
        DownloadManager.getInstance().pauseDownloads(new ArrayList<String>(List.of("f.apk")));
        DownloadManager.getInstance().onNetworkChanged(false, true);
        DownloadManager.getInstance().onNetworkChanged(true, false);
        DownloadManager.getInstance().downloadItems.remove(item);
        assertEquals(DownloadState.PAUSE, item.state);
    }

    /** A bound DownloadService; the worker lets go of a service that an earlier test in this JVM bound. */
    private static Application startService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent()));
        // Robolectric reports the earlier connection lost, and the next request binds this one.
        Field worker = DownloadManager.class.getDeclaredField("worker");
        worker.setAccessible(true);
        ((DownloadWorker) worker.get(DownloadManager.getInstance())).onSyncStart();
        // Downloads run on Wi-Fi only, and an earlier test in this JVM may have reported it lost.
        DownloadManager.getInstance().onNetworkChanged(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /** A recommend page that notes progress, finish (with the file's path), failure and pause by key. */
    private void listen(Application app, final Map<String, String> events) {
        page = new SoftDownloadListener() {
            public void onDownloadStart(String key) {}
            public void onProgress(String key, int progress, long size) {
                events.put("progress " + key, "");
            }
            public void onFinish(String key, String filePath) {
                events.put(key, filePath);
            }
            public void onFail(String key) {
                events.put(key, "FAIL");
            }
            public void onPause(String key) {
                events.put("pause " + key, "");
            }
            public void onDelete(List<String> keyList) {}
            public void onInstallSuccess(String key) {}
        };
        new SoftDownloadManager(app, page);
    }
}
