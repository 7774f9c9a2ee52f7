/*
 * Robolectric tests of the download engine against a com.sun HttpServer on the loopback interface.
 * Each test starts a server that answers with ranges, with a streamed body of no stated length, or
 * with a relative redirect. It then queues one file through DownloadEngine or directly through a
 * FileTaskManager, and waits on a latch or a poll for the final state. Last, it compares the saved
 * bytes with the served ones. The server field is shared, so stop() shuts down whichever server
 * the test started.
 */
package com.tencent.wscl.wsdownloader.access;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.wscl.wsdownloader.module.networkload.manager.FileTaskManager;
import com.tencent.wscl.wsdownloader.module.networkload.store.FileTaskStore;
import com.tencent.wscl.wsdownloader.module.networkload.task.AppDownloadTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    private HttpServer server;

    /** Serves one file from this machine and honours Range requests, as download servers do. */
    private String serve(final byte[] body) throws Exception {
        // Port 0 lets the system choose a free port; the returned URL reads it back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            // Example with a 1000-byte body: bytes=200- splits into one part, so to stays 999 and
            // the reply is 206 with 800 bytes. bytes=200-5000 is clipped to 999 as well. With no
            // Range header the whole body goes out with 200.
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = body.length - 1;
            int code = 200;
            if (range != null && range.startsWith("bytes=")) {
                String[] parts = range.substring(6).split("-");
                from = Integer.parseInt(parts[0]);
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    to = Math.min(to, Integer.parseInt(parts[1]));
                }
                code = 206;
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
            exchange.sendResponseHeaders(code, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, to - from + 1);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A queued file is fetched in pieces into the task's directory, and its states reach the listener. */
    @Test
    public void downloadsFileAndReportsStates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkGlobals.appContext = app;
        // A position-dependent pattern rather than zeros, so the final comparison checks content
        // and not just length.
        byte[] body = new byte[700 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31 + i / 1024);
        }
        String url = serve(body);

        // A synchronized list and a one-element array carry reports from the listener to the test
        // thread; the latch opens on the first finished or failed report.
        final List<DownloadInfo> reports = Collections.synchronizedList(new ArrayList<DownloadInfo>());
        final CountDownLatch finished = new CountDownLatch(1);
        final DownloadInfo[] last = new DownloadInfo[1];
        DownloadEngine engine = DownloadEngine.getInstance(app);
        engine.setListener(new DownloadStatusListener() {
            @Override
            public void onStatusChanged(DownloadInfo info) {
                reports.add(info);
                if (info.status == DownloadInfo.Status.STATUS_SINGLE_FINSH.toInt()
                        || info.status == DownloadInfo.Status.STATUS_SINGLE_FAILED.toInt()) {
                    last[0] = info;
                    finished.countDown();
                }
            }
        });
        // The assertions below expect the file in a folder named task1, whatever directory
        // info.savePath names.
        engine.setSavePath("task1");
        LDownloadInfo info = new LDownloadInfo();
        info.url = url;
        info.savePath = "/any/where/app.apk";
        info.names = "App";
        engine.downloadApps(Collections.singletonList(info));

        assertTrue(finished.await(30, TimeUnit.SECONDS));
        assertEquals(DownloadInfo.Status.STATUS_SINGLE_FINSH.toInt(), last[0].status);
        assertEquals(DownloadInfo.Status.STATUS_BEGIN.toInt(), reports.get(0).status);
        assertEquals("App", last[0].appName);
        File file = new File(last[0].filePath);
        assertEquals("task1", file.getParentFile().getName());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    /** Downloads one file into dir and returns the last report of it (finished or failed). */
    private DownloadInfo download(String url, String fileName, String dir) throws Exception {
        // Same wiring as the first test, keeping only the terminal report; each call sets the
        // listener and save path again on the instance getInstance returns.
        Application app = RuntimeEnvironment.getApplication();
        SdkGlobals.appContext = app;
        final CountDownLatch finished = new CountDownLatch(1);
        final DownloadInfo[] last = new DownloadInfo[1];
        DownloadEngine engine = DownloadEngine.getInstance(app);
        engine.setListener(new DownloadStatusListener() {
            @Override
            public void onStatusChanged(DownloadInfo info) {
                if (info.status == DownloadInfo.Status.STATUS_SINGLE_FINSH.toInt()
                        || info.status == DownloadInfo.Status.STATUS_SINGLE_FAILED.toInt()) {
                    last[0] = info;
                    finished.countDown();
                }
            }
        });
        engine.setSavePath(dir);
        LDownloadInfo info = new LDownloadInfo();
        info.url = url;
        info.savePath = "/any/where/" + fileName;
        engine.downloadApps(Collections.singletonList(info));
        assertTrue(finished.await(30, TimeUnit.SECONDS));
        return last[0];
    }

    /** A server that sends no length and no ranges streams the file whole, and all of it is kept. */
    @Test
    public void downloadsFileOfUnknownLength() throws Exception {
        final byte[] body = new byte[300 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7 + i / 512);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/plain.apk", exchange -> {
            // In com.sun HttpServer a length of 0 means chunked encoding, so the client sees no
            // Content-Length. This handler ignores Range, so every request gets the whole body
            // from offset 0.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // 307200 bytes make 37 full 8192-byte writes and a last one of 4096, each flushed
                // so the body arrives in pieces.
                for (int from = 0; from < body.length; from += 8192) {
                    out.write(body, from, Math.min(8192, body.length - from));
                    out.flush();
                }
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/plain.apk";

        DownloadInfo last = download(url, "plain.apk", "task2");
        assertEquals(DownloadInfo.Status.STATUS_SINGLE_FINSH.toInt(), last.status);
        assertArrayEquals(body, Files.readAllBytes(new File(last.filePath).toPath()));
    }

    /** A redirect whose Location is a path on the same server is followed. */
    @Test
    public void followsRedirectToRelativeLocation() throws Exception {
        byte[] body = new byte[200 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 13 + i / 256);
        }
        String url = serve(body);
        // A second context on the same server; Location is a bare path, so the client must resolve
        // it against the original host and port.
        server.createContext("/moved.apk", exchange -> {
            exchange.getResponseHeaders().add("Location", "/app.apk");
            // A length of -1 tells HttpServer there is no response body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });

        DownloadInfo last = download(url.replace("/app.apk", "/moved.apk"), "moved.apk", "task3");
        assertEquals(DownloadInfo.Status.STATUS_SINGLE_FINSH.toInt(), last.status);
        assertArrayEquals(body, Files.readAllBytes(new File(last.filePath).toPath()));
    }

    /** A manager that no one listens to still moves a finished file from its partial name to its own. */
    @Test
    public void finishedDownloadIsRenamedWithoutListener() throws Exception {
        SdkGlobals.appContext = RuntimeEnvironment.getApplication();
        byte[] body = new byte[100 * 1024];
        String url = serve(body);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bare");
        // No DownloadEngine and no status listener here; the manager gets a save directory and the
        // task store before the task is added.
        FileTaskManager<AppDownloadTask> manager = new FileTaskManager<AppDownloadTask>();
        manager.setSaveDir(dir.getPath());
        manager.attach(FileTaskStore.getInstance());
        AppDownloadTask task = new AppDownloadTask();
        task.url = url;
        task.fileName = "bare.apk";
        manager.addTask(task);
        File file = new File(dir, "bare.apk");
        // Polls up to 100 times 100 ms, about ten seconds; the file appearing under its final name
        // is taken as completion before the content check.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(100);
        }
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }
}
