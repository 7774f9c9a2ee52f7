package com.tencent.transfer.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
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

/** Downloads that a recommend page queues through its SoftDownloadManager report progress, finish or failure back to it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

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

        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent()));
        // The worker lets go of a service that an earlier test in this JVM bound (Robolectric then
        // reports that connection lost), and binds this one.
        Field worker = DownloadManager.class.getDeclaredField("worker");
        worker.setAccessible(true);
        ((DownloadWorker) worker.get(DownloadManager.getInstance())).onSyncStart();
        shadowOf(Looper.getMainLooper()).idle();
        final Map<String, String> events = new ConcurrentHashMap<String, String>();
        SoftDownloadListener page = new SoftDownloadListener() {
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
            public void onPause(String key) {}
            public void onDelete(List<String> keyList) {}
            public void onInstallSuccess(String key) {}
        };
        new SoftDownloadManager(app, page);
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
}
