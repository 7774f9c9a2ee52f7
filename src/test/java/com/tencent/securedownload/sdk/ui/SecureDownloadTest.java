/*
 * Tests the secure download SDK against one-shot HTTP servers on loopback. bindCore wires
 * SecureSdkCore to a DownloadService created by Robolectric and records every SdkCallbackEvent.
 * The event of type 8 releases the done latch, which the download tests wait on. Other tests drive
 * ShortCutActivity from a config file passed through TccTeaEncryptDecrypt.d, and cover the boot
 * and alarm receivers and the service's key check. JUnit creates a new instance for each test, so
 * every test starts with an empty event list and a fresh latch.
 */
package com.tencent.securedownload.sdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.app.AlarmManager;
import android.content.Context;

import com.tencent.securedownload.sdk.core.util.PreferenceStore;
import com.tencent.securedownload.sdk.core.util.ShortcutSource;
import com.tencent.tccsync.TccTeaEncryptDecrypt;
import com.tencent.wscl.common.util.Md5Util;

import com.tencent.securedownload.sdk.access.DownloadItem2;
import com.tencent.securedownload.sdk.aidl.IService;
import com.tencent.securedownload.sdk.aidl.ShortcutInfoParcelable;
import com.tencent.securedownload.sdk.access.SdkCallback;
import com.tencent.securedownload.sdk.access.SdkCallbackEvent;
import com.tencent.securedownload.sdk.access.SecureSdkCore;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SecureDownloadTest {

    /** Serves body once on loopback, answering 200 or, with status 404, nothing. */
    private static int serve(final byte[] body, final int status) throws Exception {
        // Port 0 lets the system pick a free port, with a backlog of 1. The socket is bound here,
        // before the thread starts, so the returned port already accepts connections.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes both the connection and the server after one reply, so
                // a second request to this port finds no listener.
                try (ServerSocket s = server; Socket c = s.accept()) {
                    // Reads once, up to 4096 bytes, to take the request off the socket; its
                    // content is not checked.
                    c.getInputStream().read(new byte[4096]);
                    OutputStream out = c.getOutputStream();
                    // Any status other than 200 gets Content-Length 0 and no body. For example,
                    // 404 sends only the header lines.
                    out.write(("HTTP/1.0 " + status + " X\r\nContent-Length: " + (status == 200 ? body.length : 0)
                            + "\r\n\r\n").getBytes());
                    if (status == 200) {
                        out.write(body);
                    }
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // The port is returned while the thread may still be waiting in accept.
        return server.getLocalPort();
    }

    /**
     * The callback may add events while the test reads them; a copy-on-write list gives each loop
     * a fixed snapshot.
     */
    private final List<SdkCallbackEvent> events = new CopyOnWriteArrayList<SdkCallbackEvent>();
    /**
     * Only the first type-8 event releases the latch; later ones change nothing.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    private SecureSdkCore bindCore() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Makes the core's bindService for DownloadService receive the binder of the service
        // created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent()));
        SecureSdkCore core = new SecureSdkCore();
        core.init(app);
        // Each server answers a single connection, so retries are turned off and a failure ends
        // the run.
        core.setRetryEnabled(false);
        core.setCallback(new SdkCallback() {
            @Override
            public void onEvent(SdkCallbackEvent event) {
                events.add(event);
                if (event.type == 8) {
                    done.countDown();
                }
            }
        });
        return core;
    }

    private static DownloadItem2 item(String name, int port) {
        DownloadItem2 item = new DownloadItem2();
        item.name = name;
        // The name serves both as the URL path and as the file name the tests expect in the save
        // folder.
        item.url = "http://127.0.0.1:" + port + "/" + name;
        return item;
    }

    /** The app is written to the save folder; the bound callback hears its progress and the finish. */
    @Test
    public void downloadsFileAndReportsProgress() throws Exception {
        byte[] body = new byte[20000];
        // The random generator is seeded, so the 20000 bytes are the same on every run.
        new java.util.Random(1).nextBytes(body);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        SecureSdkCore core = bindCore();
        core.download(Collections.singletonList(item("app.apk", serve(body, 200))), dir.getPath(), true);
        // Idling runs main-thread work queued by download; after that, the latch waits up to 10 s
        // for the end event.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertArrayEquals(body, Files.readAllBytes(new File(dir, "app.apk").toPath()));
        SdkCallbackEvent progress = null;
        // The last type-5 event is kept, and it must report the full size: 20000 of 20000.
        for (SdkCallbackEvent e : events) {
            if (e.type == 5) {
                progress = e;
            }
        }
        assertEquals(body.length, progress.currentSize);
        assertEquals(body.length, progress.allSize);
        // The last event carries error code 0 after a good download.
        assertEquals(0, events.get(events.size() - 1).errorCode);
    }

    /** A refused download ends the run with its fail type and leaves no partial file. */
    @Test
    public void failedDownloadIsReported() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl2");
        SecureSdkCore core = bindCore();
        core.download(Collections.singletonList(item("gone.apk", serve(new byte[0], 404))), dir.getPath(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // 112 is the error code the last event carries after the 404 reply.
        assertEquals(112, events.get(events.size() - 1).errorCode);
        assertTrue(!new File(dir, "gone.apk").exists());
    }

    /** A desktop shortcut's screen reads its encrypted config and downloads the app it offers. */
    @Test
    public void shortcutScreenDownloadsItsApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] body = new byte[5000];
        new java.util.Random(2).nextBytes(body);
        // The config is comma-separated key:value pairs. file_size and the hex MD5 in file_md5
        // describe exactly the bytes the server will send.
        String config = "tittle:Title,content:Text,button:Get,app_name:app.apk,app_packagename:com.example.app,"
                + "url:http://127.0.0.1:" + serve(body, 200) + "/app.apk,file_size:" + body.length
                + ",file_md5:" + Md5Util.toHexString(MessageDigest.getInstance("MD5").digest(body)) + ",rule_id:5";
        File uri = new File(app.getCacheDir(), "shortcut.cfg");
        // The config bytes go through TccTeaEncryptDecrypt.d before being written. The screen gets
        // the file path under "uri" and the package under "packagename".
        Files.write(uri.toPath(), TccTeaEncryptDecrypt.d(config.getBytes()));
        Intent open = new Intent(app, ShortCutActivity.class).putExtra("packagename", "com.example.app")
                .putExtra("uri", uri.getPath());
        ShortCutActivity screen = Robolectric.buildActivity(ShortCutActivity.class, open).setup().get();

        screen.downloadButton.performClick();
        // Polls the main looper every 50 ms while the package has no state yet or its state is
        // still DOWNLOADING.
        for (int i = 0; i < 200 && screen.downloadStates.get("com.example.app") == null
                || screen.downloadStates.get("com.example.app").state == DownloadState.State.DOWNLOADING; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        DownloadState state = screen.downloadStates.get("com.example.app");
        assertEquals(DownloadState.State.SUCCESS, state.state);
        // state.path names the saved file, whose bytes must equal the served body.
        assertArrayEquals(body, Files.readAllBytes(new File(state.path).toPath()));
    }

    /** Once its app is installed, the shortcut screen opens it on a tap, also while offline. */
    @Test
    public void installedAppOpensOnTapWhileOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String config = "tittle:Title,content:Text,button:Get,app_name:app.apk,app_packagename:com.example.open,"
                + "url:http://127.0.0.1:1/app.apk,file_size:1,file_md5:0,rule_id:6";
        File uri = new File(app.getCacheDir(), "open.cfg");
        Files.write(uri.toPath(), TccTeaEncryptDecrypt.d(config.getBytes()));
        Intent open = new Intent(app, ShortCutActivity.class).putExtra("packagename", "com.example.open")
                .putExtra("uri", uri.getPath());
        ShortCutActivity screen = Robolectric.buildActivity(ShortCutActivity.class, open).setup().get();

        ComponentName main = new ComponentName("com.example.open", "com.example.open.Main");
        // A launcher activity plus a MAIN/LAUNCHER filter makes the package manager report a
        // launch entry for the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // A null active network stands for being offline, and the tap must still open the app.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.downloadButton.performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        // A missing start is mapped to null, so a failure shows the expected component instead of
        // throwing.
        assertEquals(main, started == null ? null : started.getComponent());
    }

    /** An app installed after the screen moved on to another shortcut removes its own shortcut only. */
    @Test
    public void installRemovesTheInstalledAppsShortcutNotTheShownOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        Intent[] open = new Intent[2];
        // Builds configs and dynamic shortcuts for "a" and "b", with shortcut ids "app:a" and
        // "app:b" and matching shortcut_name values.
        for (int i = 0; i < 2; i++) {
            String name = i == 0 ? "a" : "b";
            File uri = new File(app.getCacheDir(), name + ".cfg");
            Files.write(uri.toPath(), TccTeaEncryptDecrypt.d(("tittle:T,content:C,button:Get,app_name:" + name
                    + ".apk,app_packagename:com.example." + name + ",url:http://127.0.0.1:1/" + name
                    + ".apk,file_size:1,file_md5:0,rule_id:7,shortcut_name:" + name).getBytes()));
            open[i] = new Intent(app, ShortCutActivity.class).putExtra("packagename", "com.example." + name)
                    .putExtra("uri", uri.getPath());
            shortcuts.addDynamicShortcuts(Collections.singletonList(new ShortcutInfo.Builder(app, "app:" + name)
                    .setShortLabel(name).setIntent(new Intent(Intent.ACTION_VIEW)).build()));
        }
        ActivityController<ShortCutActivity> controller = Robolectric.buildActivity(ShortCutActivity.class, open[0]).setup();
        // A download state for package a is seeded on the screen while it still shows a's
        // shortcut.
        controller.get().downloadStates.put("com.example.a", new DownloadState());
        // newIntent moves the same screen on to b's shortcut before a is installed.
        controller.newIntent(open[1]);

        // The package-added broadcast for a comes after the switch; afterwards only "app:b" may
        // remain.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.a")));
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfo> left = shortcuts.getDynamicShortcuts();
        assertEquals(1, left.size());
        assertEquals("app:b", left.get(0).getId());
    }

    /** After a boot the alarms are set; the morning alarm reports the installed shortcut apps once a day. */
    @Test
    public void bootSetsAlarmsAndAlarmReportsShortcuts() {
        Application app = RuntimeEnvironment.getApplication();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // BOOT_COMPLETED schedules three alarms.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

        // Registers the app's own package as a push shortcut, so the morning report has one
        // installed app to list.
        ShortcutSource.addPushShortcut(app.getPackageName());
        new AlarmReceiver().onReceive(app, new Intent("com.tencent.securedownload.report_shortcut_morning"));
        // Waits up to 100 × 20 ms until S_P_S_L_R is set to a non-zero value; an interrupt ends
        // the wait early.
        for (int i = 0; i < 100 && PreferenceStore.getInstance().getLong("S_P_S_L_R", 0) == 0; i++) {
            Thread.yield();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Exactly one report is counted under S_P_R_C_255016, and its value list ends with the
        // package followed by ";".
        assertEquals(1, PreferenceStore.getInstance().getLong("S_P_R_C_255016", 0));
        assertTrue(PreferenceStore.getInstance().getString("S_P_R_V_255016", "").endsWith(app.getPackageName() + ";"));
    }

    /** A call without the service's key is refused: the service stops and starts no download. */
    @Test
    public void callWithoutKeyIsRefused() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // asInterface on an in-process binder returns the service's own stub, so the call runs
        // directly on the test thread.
        IService binder = IService.Stub.asInterface(service.onBind(new Intent()));
        ShortcutInfoParcelable app = new ShortcutInfoParcelable();
        app.setAppName("app.apk");
        app.setDownloadUrl("http://127.0.0.1:1/app.apk");

        // The first argument is the key, so "not-the-key" must be refused.
        binder.downloadApp("not-the-key", Collections.singletonList(app), "", false);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(null, service.downloader);
    }
}
