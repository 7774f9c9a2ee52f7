package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.component.AlbumBucket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The old phone's data pick: the app list hands the picked apps on to the pack screen. */
@RunWith(RobolectricTestRunner.class)
public class DataPickTest {

    @Test
    public void appListHandsInstalledAppsToPack() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.name = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        // The pack screen opens the list with its (here empty) selection bundle.
        Intent open = new Intent().putExtras(new android.os.Bundle());
        SoftListActivity activity = Robolectric.buildActivity(SoftListActivity.class, open).setup().get();
        for (int i = 0; i < 100 && activity.adapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without a preselection every listed app starts ticked.
        activity.findViewById(R.id.soft_list_btn).performClick();

        Intent pack = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals(UTransferDataType.TRANSFER_SOFTWARE, pack.getSerializableExtra("INTENT_EXTRA_MEDIA_TYPE"));
        List<AlbumBucket> picked = (List<AlbumBucket>) pack.getSerializableExtra("INTENT_SELECT_MEDIA_LIST");
        assertEquals(1, picked.size());
        assertEquals("com.example.notes", picked.get(0).items.get(0).packageName);
    }
}
