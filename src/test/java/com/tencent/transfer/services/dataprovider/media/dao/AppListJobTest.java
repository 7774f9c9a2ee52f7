/*
 * Checks how installed apps are listed under Robolectric's shadow package manager. The first test
 * installs a user app backed by a real temporary APK file and a system app, then expects only the
 * user app, with its path, file size and status. The second test installs an app whose label
 * starts with Chinese characters and checks that getUserSoftware keeps the label whole. Both tests
 * set SdkGlobals.appContext and clear the SoftwareCache singleton first, because the cache is
 * shared across tests in one JVM.
 */
package com.tencent.transfer.services.dataprovider.media.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.model.SoftwareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListJobTest {

    /** Installed user apps are listed with their APK file and its size; system apps are left out. */
    @Test
    public void installedAppsAreListedWithTheirApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkGlobals.appContext = app;
        SoftwareCache.getInstance().clearCache(); // an earlier test in this JVM may have filled it
        // A real file of 1234 bytes, so the size reported for the listing can only come from the
        // file itself.
        File apk = File.createTempFile("notes", ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[1234]);
        out.close();
        install(app, "com.example.notes", apk.getPath(), 0);
        // The system app is flagged FLAG_SYSTEM and must not be listed.
        install(app, "com.android.settings", "/system/app/Settings.apk", ApplicationInfo.FLAG_SYSTEM);

        SYSSoftwareDAO dao = SoftwareDaoFactory.createDao(app);
        assertNotNull(dao);
        List<SoftwareInfo> apps = dao.getAllSoftwareEntityIdBase();
        assertEquals(1, apps.size());
        SoftwareInfo notes = apps.get(0);
        assertEquals("com.example.notes", notes.getPackageName());
        assertEquals(apk.getPath(), notes.getFilePath());
        assertEquals(1234, notes.getSize());
        // 7 matches the versionCode that install sets.
        assertEquals(7, notes.getStatus());
    }

    /** A title that starts with Chinese characters keeps them when the apps are listed with their icons. */
    @Test
    public void titleKeepsItsLeadingChineseCharacters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkGlobals.appContext = app;
        SoftwareCache.getInstance().clearCache();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.qq";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // A non-localized label is used, so the title comes from this string unchanged.
        info.applicationInfo.nonLocalizedLabel = "腾讯QQ";
        shadowOf(app.getPackageManager()).installPackage(info);

        List<SoftwareInfo> apps = SoftwareDaoFactory.createDao(app).getUserSoftware();
        assertEquals("腾讯QQ", apps.get(0).getTitle());
    }

    /**
     * Registers a package with version 1.0 and code 7, a given APK path and application flags on
     * the shadow package manager.
     */
    private static void install(Application app, String pkg, String sourceDir, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.versionCode = 7;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
