package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.filescanner.FileCollector;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.FileScanIntentService;
import com.tencent.transfer.apps.file.wechat.WechatFileSendActivity;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dao.SoftwareCache;
import com.tencent.transfer.ui.component.AlbumBucket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The old phone's data pick: the app list hands the picked apps on to the pack screen, and the
 * WeChat picture page hands its picks back to the pack screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPickTest {

    @Test
    public void appListHandsInstalledAppsToPack() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[2048]);
        }
        SoftwareCache.getInstance().clearCache(); // an earlier test in this JVM may have filled it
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

    /**
     * Two WeChat pictures picked on their page come back to the running pack screen: single-task,
     * it receives them in onNewIntent (as the platform delivers them), counted one per picture.
     */
    @Test
    public void wechatPicturesReachTheRunningPackScreen() throws Exception {
        File dir = new File(FileCollector.weChatRootPath, "WeiXin");
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        File[] pictures = {new File(dir, "wx_a.jpg"), new File(dir, "wx_b.jpg")};
        try {
            for (File picture : pictures) {
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    out.write(new byte[600 * 1024]);
                }
            }
            // The file scan finds them, whether or not the scan of an earlier page is over.
            Intent scan = new Intent(FileScanIntentService.ACTION_SCAN);
            Robolectric.buildIntentService(FileScanIntentService.class, scan).create().handleIntent();
            for (int i = 0; i < 200 && FileCollector.getImageFiles().size() != 2; i++) {
                Thread.sleep(10);
            }
            ActivityController<PackActivity> pack = Robolectric.buildActivity(PackActivity.class).setup();
            PackActivity.openWechatPictureList(pack.get());
            Intent open = shadowOf(pack.get()).getNextStartedActivity();
            WechatFileSendActivity page = Robolectric.buildActivity(WechatFileSendActivity.class, open).setup().get();
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Robolectric.buildIntentService(FileScanIntentService.class, started).create().handleIntent();
            }
            RecyclerView list = page.findViewById(R.id.activity_wechat_file_recycler_view);
            for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The pack screen's row starts ticked, so the page opens with every picture picked.
            assertTrue(open.getBooleanExtra("INTENT_SELECT_MEDIA_ALL", false));
            page.onBackPressed();

            Intent back = shadowOf(page).getNextStartedActivity();
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
            pack.newIntent(back);
            assertEquals(2, pack.get().categoryItems.get(UTransferDataType.TRANSFER_WECHAT_PICTURE).sizeView.getData().count);
        } finally {
            for (File picture : pictures) {
                picture.delete();
            }
        }
    }
}
