/*
 * Exercises the package broadcast receiver against Robolectric's package manager. Packages are
 * installed on the shadow, the receiver is called directly with package: Intents, and results are
 * read back through SYSSoftwareDAO's app list and the download task's state. The download service
 * is bound through the shadow, and ChooseActivity.isActive is set for the run. Both isActive and
 * the download task are reset at the end.
 */
package com.tencent.transfer.ui.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.DownloadService;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.transfer.services.dataprovider.media.dao.SYSSoftwareDAO;
import com.tencent.transfer.services.dataprovider.media.dao.SoftwareCache;
import com.tencent.transfer.services.dataprovider.model.SoftwareInfo;
import com.tencent.transfer.ui.ChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Package broadcasts keep the app list of the choose screen current and mark the download
 * center's task of an installed app.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallUninstallReceiverTest {

    /**
     * Searches the whole list a new SYSSoftwareDAO returns for this package name; false when no
     * entry matches.
     */
    private static boolean listed(String packageName) {
        for (SoftwareInfo info : new SYSSoftwareDAO().getAllSoftwareEntityIdBase()) {
            if (packageName.equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private static void broadcast(Application app, String action, String packageName) {
        // Robolectric's manifest receivers match on action alone, so a package: intent is handed in directly.
        shadowOf(Looper.getMainLooper()).idle();
        new InstallUninstallReceiver().onReceive(app, new Intent(action, Uri.parse("package:" + packageName)));
    }

    @Test
    public void installAndRemoveReachTheAppListAndDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Registers this service's binder for its ComponentName, so a bindService call for
        // DownloadService gets this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent()));
        PackageInfo old = new PackageInfo();
        old.packageName = "com.example.old";
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        // The old package is installed before the first scan, so it is in the list that scan
        // fills.
        shadowOf(app.getPackageManager()).installPackage(old);
        DownloadItem item = new DownloadItem();
        item.key = "fresh.apk";
        // The task's packageName is that of the app installed below. Its state is read after the
        // added broadcast.
        item.packageName = "com.example.fresh";
        ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
        items.add(item);
        DownloadManager.getInstance().addTasks(items);
        ChooseActivity.isActive = true;
        // As the choose screen does when it opens, so the list is scanned afresh.
        SoftwareCache.getInstance().clearCache();
        assertTrue(listed("com.example.old"));

        PackageInfo fresh = new PackageInfo();
        fresh.packageName = "com.example.fresh";
        fresh.applicationInfo = new ApplicationInfo();
        fresh.applicationInfo.packageName = fresh.packageName;
        shadowOf(app.getPackageManager()).installPackage(fresh);
        broadcast(app, Intent.ACTION_PACKAGE_ADDED, "com.example.fresh");
        // The list comes from the cache the first scan filled, so the new app is there by the broadcast.
        assertTrue(listed("com.example.fresh"));
        // The test reads the same DownloadItem object it added, so DownloadManager must hold that
        // instance for the state change to show.
        assertEquals(DownloadState.INSTALL_SUCCESS, item.state);

        broadcast(app, Intent.ACTION_PACKAGE_REMOVED, "com.example.old");
        // The removed package drops out after the broadcast alone, with no further clearCache.
        assertFalse(listed("com.example.old"));
        // Undoes the static flag and the download task so later tests start without them.
        ChooseActivity.isActive = false;
        DownloadManager.getInstance().delete("fresh.apk");
    }
}
