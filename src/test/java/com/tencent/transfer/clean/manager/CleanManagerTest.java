/*
 * Runs the photo-clean engine over real PNG files under the app's external files directory. The
 * files are listed through FakeMediaStore, whose rows are the paths gathered in ROWS. After a scan
 * it checks the similar, blurred, screenshot and quick-clean results. Deleting then moves one
 * photo into RecycleBinManager, and restoring brings it back into the results. await polls the
 * main looper until the similar result reaches the expected state, because the scans finish
 * asynchronously.
 */
package com.tencent.transfer.clean.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.transfer.apps.dailtransfer.ui.FakeMediaStore;
import com.tencent.transfer.clean.manager.PhotoScanConstants.ScanType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The photo-clean engine over real image files: similar, blurred and screenshot photos are
 * found, deleting moves a photo into the recycle bin and out of the results, restoring brings
 * it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanManagerTest {
    /**
     * Each call to image appends its path here, and the test adds one path that has no file,
     * before handing the list to the fake store.
     */
    static final List<String> ROWS = new ArrayList<>();

    /** A checkerboard (sharp) or a left-to-right gradient (no edges: blurred). */
    private static String image(String dir, String name, boolean sharp, int spot, long time) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                // In the checkerboard, 8-pixel squares alternate black and white; for example,
                // x=9, y=0 gives (1+0)%2=1, which is white. In the gradient, the value is x*4,
                // from 0 to 252.
                int v = sharp ? (((x / 8) + (y / 8)) % 2 == 0 ? 0 : 255) : x * 4;
                bitmap.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        // One red pixel at a different spot in each image keeps the files from being
        // byte-identical.
        bitmap.setPixel(spot, spot, Color.RED);
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the sharp edges of the checkerboard survive compression.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The modification time serves as the photo's time, and the similar grouping uses it.
        file.setLastModified(time);
        ROWS.add(file.getPath());
        return file.getPath();
    }

    /** Waits until the similar photos start with that path (none for null). */
    private static void await(CleanManager manager, String first) throws Exception {
        // Up to 400 rounds of 20 ms. On timeout it returns without failing, and the assertions
        // that follow report the problem.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ScanResult result = manager.getScanResult(ScanType.SCAN_TYPE_SIMILAR_IMAGE);
            if (result != null && (first == null ? result.groups.isEmpty()
                    : !result.groups.isEmpty() && first.equals(result.groups.get(0).items.get(0).getPath()))) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void scanFindsPhotoKindsAndDeleteRestoreUpdateTheResults() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        ROWS.clear();
        // The time is rounded down to whole seconds, so a file system that stores times in seconds
        // keeps the exact value.
        long now = System.currentTimeMillis() / 1000 * 1000;
        String a = image("DCIM/Camera", "a.png", true, 1, now);
        String b = image("DCIM/Camera", "b.png", true, 2, now - 1000);
        String c = image("DCIM/Camera", "c.png", false, 3, now - 2000);
        // Too long after b to be one of its similar photos.
        image("DCIM/Camera", "d.png", true, 4, now - 3600 * 1000);
        String s = image("Pictures/Screenshots", "s.png", true, 5, now);
        // A row for a file that does not exist, which the scan must get past.
        ROWS.add(new File(new File(a).getParentFile(), "gone.png").getPath());
        FakeMediaStore.rows = ROWS.toArray(new String[0]);

        CleanManager manager = CleanManager.getInstance();
        final int[] changes = {0};
        manager.addScanListener(new CleanManager.ScanListener() {
            @Override
            public void onScanChanged() {
                changes[0]++;
            }
        });
        manager.rescan();
        await(manager, a);
        ScanResult similar = manager.getScanResult(ScanType.SCAN_TYPE_SIMILAR_IMAGE);
        // a and b, taken one second apart, form the only group. c is blurred, and d is too far
        // apart in time.
        assertEquals(1, similar.groups.size());
        assertEquals(a, similar.groups.get(0).items.get(0).getPath());
        assertEquals(b, similar.groups.get(0).items.get(1).getPath());
        assertEquals(2, similar.groups.get(0).items.get(1).similarIndex);
        ScanResult blurred = manager.getScanResult(ScanType.SCAN_TYPE_BLUR_IMAGE);
        assertEquals(1, blurred.count);
        assertEquals(c, blurred.groups.get(0).items.get(0).getPath());
        ScanResult screenshots = manager.getScanResult(ScanType.SCAN_TYPE_SCREEN_SHOT_IMAGE);
        assertEquals(s, screenshots.groups.get(0).items.get(0).getPath());
        assertEquals(4, manager.getScanResult(ScanType.SCAN_TYPE_QUICK_CLEAN).count);
        assertTrue(changes[0] > 0);

        final int[] cleaned = {-1};
        // The .missing path has no file, so only b is cleaned and the count is 1.
        manager.deletePhotos(Arrays.asList(b, b + ".missing"), new RecycleBinManager.OnCleanListener() {
            @Override
            public void onCleanFinished(int count) {
                cleaned[0] = count;
            }
        });
        // With b gone, a has no partner, so the similar groups become empty.
        await(manager, null);
        assertEquals(1, cleaned[0]);
        assertFalse(new File(b).exists());
        assertTrue(manager.getScanResult(ScanType.SCAN_TYPE_SIMILAR_IMAGE).groups.isEmpty());
        // The delete takes one photo out of the quick-clean count, so 4 becomes 3.
        assertEquals(3, manager.getScanResult(ScanType.SCAN_TYPE_QUICK_CLEAN).count);

        // b's copy is the only item in the bin at this point.
        String binned = RecycleBinManager.getInstance().getItems().get(0).path;
        assertEquals(1, RecycleBinManager.getInstance().restore(Arrays.asList(binned)));
        await(manager, a);
        // The restored b joins a again, making 2 similar photos.
        assertEquals(2, manager.getScanResult(ScanType.SCAN_TYPE_SIMILAR_IMAGE).count);
    }
}
