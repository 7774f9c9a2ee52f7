/*
 * Runs an APK download end to end inside one JVM. A loopback HTTP server serves 3000 known bytes,
 * and the test reaches QQPimDownloadService through its AIDL binder. It registers a callback that
 * decodes each report with DownloadWorker.convertMsg and waits for the all-finished status. It
 * then checks the single-finished report's URL, name, sizes and file bytes. Finally it passes the
 * file to InstallHelper.install and checks the activity intent it starts. The download engine and
 * the file provider root cache are reset by reflection, because both keep static state across
 * tests.
 */
package com.tencent.transfer.background.softwaredownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqpim.service.background.aidl.IDownloadService;
import com.tencent.qqpim.service.background.aidl.IDownloadServiceCallback;
import com.tencent.qqpim.service.background.aidl.LDownloadInfoParcelable;
import com.tencent.qqpim.service.background.aidl.LDownloadMsgParcelable;
import com.tencent.transfer.download.DownloadWorker;
import com.tencent.transfer.install.InstallHelper;
import com.tencent.wscl.wsdownloader.access.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The software download service fetches an APK from a server on this machine, reports it to the
 * bound client, and the install step hands the file to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareDownloadTest {

    @Test
    public void apkIsDownloadedReportedAndInstalled() throws Exception {
        final byte[] apk = new byte[3000];
        // Each byte is i modulo 256, so a truncated, shifted or reordered file fails the byte
        // comparison below.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Port 0 binds a free loopback port, which is read back below to build the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/soft.apk", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Sending the exact length as Content-Length lets the reported total size be
                // checked against 3000.
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream out = exchange.getResponseBody();
                out.write(apk);
                out.close();
            }
        });
        http.start();
        InetSocketAddress address = http.getAddress();
        String url = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/soft.apk";

        // the download engine keeps the folders of the app it was first made for: let this test's app make it
        java.lang.reflect.Field engine = com.tencent.wscl.wsdownloader.access.DownloadEngine.class.getDeclaredField("instance");
        engine.setAccessible(true);
        // With the static field set to null, the next use builds a fresh engine for this test's
        // application.
        engine.set(null, null);
        IDownloadService service = IDownloadService.Stub.asInterface(
                Robolectric.buildService(QQPimDownloadService.class).create().get().onBind(new Intent()));
        final List<DownloadInfo> reports = Collections.synchronizedList(new ArrayList<DownloadInfo>());
        final CountDownLatch allDone = new CountDownLatch(1);
        // The callback is registered under the same key "soft" that the download request uses
        // below.
        service.register("soft", new IDownloadServiceCallback.Stub() {
            public void notice(LDownloadMsgParcelable msg) {
                // read back as the app's download worker reads it
                DownloadInfo info = DownloadWorker.convertMsg(msg);
                reports.add(info);
                // Only the all-finished status releases the wait. Earlier reports are just
                // collected.
                if (info.status == DownloadInfo.Status.STATUS_ALL_FINSH.toInt()) {
                    allDone.countDown();
                }
            }
        });
        LDownloadInfoParcelable request = new LDownloadInfoParcelable();
        request.setUrl(url);
        request.names = "Soft";
        service.downloadFile("soft", Collections.singletonList(request));
        // The whole download must finish within 20 seconds.
        assertTrue(allDone.await(20, TimeUnit.SECONDS));
        http.stop(0);

        DownloadInfo finished = null;
        for (DownloadInfo info : reports) {
            // The loop keeps the last single-finished report in the list.
            if (info.status == DownloadInfo.Status.STATUS_SINGLE_FINSH.toInt()) {
                finished = info;
            }
        }
        assertEquals(url, finished.downloadUrl);
        assertEquals("Soft", finished.appName);
        assertEquals(apk.length, finished.totalSize);
        assertEquals(apk.length, finished.downloadedSize);
        // The saved file must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(finished.filePath).toPath()));

        Application app = RuntimeEnvironment.getApplication();
        // as on a phone, the app's external files lie in the external storage that the file
        // provider shares
        File appFiles = app.getExternalFilesDir(null);
        // The external files directory normally sits four levels below the storage root
        // (Android/data/<package>/files), so four parents give that root.
        ShadowEnvironment.setExternalStorageDirectory(appFiles.getParentFile().getParentFile().getParentFile()
                .getParentFile().toPath());
        // the file provider keeps the roots it read first for the whole JVM: forget an earlier test's
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // install must return true and start a view intent that carries the APK MIME type.
        assertTrue(InstallHelper.install(finished.filePath, app));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
