/*
 * Checks RecycleBinManager, which moves photos out of their folder into a bin, lists them, and
 * either restores them to their original path or deletes them for good. The first test counts
 * listener calls through two recycles, a restore and a delete. The second shows that a restore is
 * refused, and the copy stays in the bin, when a new file already sits at the original path.
 */
package com.tencent.transfer.clean.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.transfer.clean.model.recycle.CleanImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinManagerTest {

    /**
     * Writes size zero bytes to a file under cacheDir/DCIM/Camera. Calling it with a name that
     * already exists overwrites that file.
     */
    private File photo(String name, int size) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return file;
    }

    @Test
    public void recycledPhotoIsListedRestoredAndDeletedForGood() throws Exception {
        RecycleBinManager bin = RecycleBinManager.getInstance();
        final int[] changes = {0};
        bin.addListener(new RecycleBinManager.OnDataChangeListener() {
            @Override
            public void onDataChanged() {
                changes[0]++;
            }
        });
        File a = photo("a.jpg", 1000);
        File b = photo("b.jpg", 2000);
        assertTrue(bin.recycle(a.getPath()));
        assertTrue(bin.recycle(b.getPath()));
        // Recycling moves the photo, so nothing remains at the original path.
        assertFalse(a.exists());

        ArrayList<CleanImageItem> items = bin.getItems();
        assertNotNull(items);
        assertEquals(2, items.size());
        // The order of the bin's items is not assumed, so each item is matched by its original
        // path.
        CleanImageItem itemA = items.get(0).originalPath.equals(a.getAbsolutePath()) ? items.get(0) : items.get(1);
        CleanImageItem itemB = itemA == items.get(0) ? items.get(1) : items.get(0);
        assertEquals(1000, itemA.size);

        // restore returns the number of photos put back, here 1, and the file comes back with its
        // 1000 bytes.
        assertEquals(1, bin.restore(Collections.singletonList(itemA.path)));
        assertTrue(a.isFile());
        assertEquals(1000, a.length());

        // Deleting from the bin removes the copy, which leaves the bin empty.
        assertEquals(1, bin.delete(Collections.singletonList(itemB.path)));
        assertFalse(b.exists());
        assertEquals(0, bin.getItems().size());
        // Four changes in all: two recycles, one restore and one delete.
        assertEquals(4, changes[0]);
    }

    @Test
    public void restoreKeepsPhotoInBinWhenOriginalPlaceIsTaken() throws Exception {
        RecycleBinManager bin = RecycleBinManager.getInstance();
        File c = photo("c.jpg", 10);
        assertTrue(bin.recycle(c.getPath()));
        // A new 20-byte c.jpg now occupies the photo's original place.
        photo("c.jpg", 20);
        String binPath = bin.getItems().get(0).path;
        // No photo is restored, the new file keeps its 20 bytes and the binned copy stays in the
        // bin.
        assertEquals(0, bin.restore(Collections.singletonList(binPath)));
        assertEquals(20, c.length());
        assertTrue(new File(binPath).isFile());
    }
}
