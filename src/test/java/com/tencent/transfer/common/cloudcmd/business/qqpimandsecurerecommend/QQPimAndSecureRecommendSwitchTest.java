/*
 * Calls downloadQqPim with external storage reported as mounted, finds the queued DownloadItem by
 * its package name in DownloadManager, removes it, then checks its download and icon addresses.
 */
package com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.tencent.transfer.download.DownloadManager;
import com.tencent.transfer.download.object.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The recommended apps are queued for download from their download address, with their icon. */
@RunWith(RobolectricTestRunner.class)
public class QQPimAndSecureRecommendSwitchTest {

    @Test
    public void theRecommendedAppIsQueuedWithItsDownloadAddress() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        QQPimAndSecureRecommendSwitch.downloadQqPim();
        DownloadItem queued = null;
        // The scan keeps the last item with this package name; if none was queued, queued stays
        // null and the delete below throws.
        for (DownloadItem item : DownloadManager.getInstance().getDownloadItems()) {
            if ("com.tencent.qqpim".equals(item.packageName)) {
                queued = item;
            }
        }
        // Deleting before the asserts keeps the item out of the shared manager for later tests,
        // even when an assert fails.
        DownloadManager.getInstance().delete(queued.key);

        assertEquals("http://tools.example/j/sync", queued.apkUrl);
        assertEquals("http://img.example/transfer/sync_icon.png", queued.iconUrl);
    }
}
