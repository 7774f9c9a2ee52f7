/*
 * Exercises the install screen against apk files written into the APK directory. The helper open
 * waits until the screen's loading dialog is gone. Clicks that install go after allowInstaller, so
 * the file provider can build the view intent the screen starts. The shadow records that intent,
 * and the tests play the installer's answer back with receiveResult. The install queue lives in
 * the DownloadManager singleton, so a second screen opened during a one-tap install reads the same
 * current item. The last test serves 100 bytes from a local HTTP server and steps the main looper
 * one task at a time to catch the progress text.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.tencent.transfer.R;
import com.tencent.transfer.background.download.DownloadManager;
import com.sun.net.httpserver.HttpServer;
import com.tencent.transfer.services.dataprovider.object.SoftItem2;
import com.tencent.transfer.services.soft.SoftUtils;
import com.tencent.transfer.tool.PathConstants;
import com.tencent.transfer.tool.TransferPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

/** Nothing opens the install screen, so it opens with the extra it reads; it lists a received package and its install button hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class InstallSoftScreenTest {

    @Test
    public void listsReceivedPackageAndInstallsIt() throws Exception {
        File dir = new File(PathConstants.APK_DIR);
        dir.mkdirs();
        File apk = new File(dir, "Notes.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[] {'P', 'K', 3, 4});
        }
        InstallSoftActivity activity = open();
        ListView list = activity.findViewById(R.id.soft_list_view);
        // One apk file gives one row, and the row's name is the file name without .apk, here
        // Notes.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Notes", ((SoftItem2) list.getAdapter().getItem(0)).name);

        allowInstaller();
        // getView builds a fresh row, and its third child is the install control.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        row.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        // The item's state becomes 1 once it is handed to the installer. A cancel later returns it
        // to 0, as the next test shows.
        assertEquals(1, ((SoftItem2) list.getAdapter().getItem(0)).state);
        // The installer's answer is played back as a cancel before the screen closes.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        activity.finish();
        apk.delete();
    }

    /** One-tap install hands the packages to the installer in turn; a screen opened meanwhile shows which one it has. */
    @Test
    public void installsAllInTurnAndShowsWhichIsInstalling() throws Exception {
        File[] apks = {new File(PathConstants.APK_DIR, "A.apk"), new File(PathConstants.APK_DIR, "B.apk")};
        for (File apk : apks) {
            apk.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(apk)) {
                out.write(new byte[] {'P', 'K', 3, 4});
            }
        }
        InstallSoftActivity activity = open();
        allowInstaller();
        DownloadManager installs = DownloadManager.getInstance();
        // One-tap install starts with the first package and queues the rest. After this click, the
        // current item has state 1 and one package waits in the install list.
        activity.findViewById(R.id.btn_install_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SoftItem2 first = installs.getCurrentItem();
        assertEquals(1, first.state);
        assertEquals(1, installs.getInstallList().size());
        // A second screen opened during the first install takes its states from the shared
        // manager, so the same item shows state 1 there too.
        InstallSoftActivity reopened = open();
        assertEquals(1, ((SoftItem2) reopened.adapter.getItem(reopened.adapter.indexOf(first))).state);

        // Each cancel moves the queue on. The cancelled item goes back to 0, the next one becomes
        // current with 1, and the waiting list drops from 1 to 0.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, first.state);
        assertNotEquals(first, installs.getCurrentItem());
        assertEquals(1, installs.getCurrentItem().state);
        assertEquals(0, installs.getInstallList().size());
        // Cancelling the last package leaves no current item.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(installs.getCurrentItem());
        activity.finish();
        reopened.finish();
        for (File apk : apks) {
            apk.delete();
        }
    }

    /** Back during the recommended app's download asks first; 继续下载 keeps the page, 离开 closes it. */
    @Test
    public void backWhileDownloadingAsksAndGoOnStays() throws Exception {
        InstallSoftActivity activity = Robolectric.buildActivity(InstallSoftActivity.class, new Intent()).setup().get();
        // downloading is set directly instead of starting a real download, so back goes to the
        // confirmation dialog.
        activity.downloading = true;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("继续下载", ((Button) ask.findViewById(R.id.btnOK)).getText().toString());
        // btnOK keeps the download and the page. btnCancel, pressed after a second back below,
        // closes the page.
        ask.findViewById(R.id.btnOK).performClick();
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The recommended app's download shows how far it has come, as a share of the length the server gives. */
    @Test
    public void recommendedDownloadShowsItsPercentage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The header announces 100 bytes and all 100 are sent, so progress counted against
            // that length reaches 100 / 100, shown as 100.
            exchange.sendResponseHeaders(200, 100);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[100]);
            }
        });
        server.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // External storage is reported mounted, and the root gets 1 << 20 (1048576) total, free
        // and available blocks, so the download has room to write to.
        ShadowStatFs.registerStats(new File(TransferPaths.ROOT_DIR), 1 << 20, 1 << 20, 1 << 20);
        InstallSoftActivity activity = Robolectric.buildActivity(InstallSoftActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.downloader.download("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        server.stop(0);
        // The expected text is the downloading string, then 100, then the progress string, with
        // nothing between them.
        String shown = activity.getString(R.string.more_recommend_downloading) + 100
                + activity.getString(R.string.more_recommend_download_progress);
        boolean seen = false;
        // Progress texts reach the view through tasks on the main looper, and a later task can
        // overwrite an earlier text. Running one task at a time and checking after each one
        // catches the 100 text even if it is replaced later.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            seen |= shown.equals(activity.descriptionView.getText().toString());
        }
        // The download is saved at the apk path for com.tencent.qqpim, so that file is removed
        // here.
        new File(SoftUtils.getApkPath("com.tencent.qqpim")).delete();
        assertTrue(seen);
    }

    /** Opens the screen and waits until it has listed the packages and taken the installer's states. */
    private static InstallSoftActivity open() throws Exception {
        Intent intent = new Intent().putExtra("INTENT_LOCAL_APP_NUM", 1);
        InstallSoftActivity activity = Robolectric.buildActivity(InstallSoftActivity.class, intent).setup().get();
        // Waits while the latest dialog shows, at most 100 rounds of 20 ms, about two seconds.
        // Each round idles the looper so that the dismissal can run.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the dismissal posted, so the list and its states are in
        // place when the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The paths were fixed by the first test in this JVM: share that storage, and let the file provider forget the roots it read first. */
    private static void allowInstaller() throws Exception {
        // Two getParentFile steps up from ROOT_DIR reach the storage root the paths were built on.
        // Pointing external storage there lets the provider map the apk paths.
        ShadowEnvironment.setExternalStorageDirectory(new File(TransferPaths.ROOT_DIR).getParentFile().getParentFile().toPath());
        // sCache is FileProvider's private static map of path strategies, reached by reflection.
        // Clearing it makes the provider read its roots again under the storage just set.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
