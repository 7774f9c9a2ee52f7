/*
 * Checks photo clean's recycle bin screen and its batch result page in Robolectric. Both recycle
 * bin tests share RecycleBinManager's singleton. One recycles a file, then restores it through the
 * screen's select-all and restore buttons, and polls for the file to reappear because restoring
 * finishes off the main thread. The other destroys the screen first and checks that a later
 * recycle leaves the screen's items list as it was. The result page only shows two int extras in
 * text views.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.clean.manager.RecycleBinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/** Photo clean: the recycle bin gives photos back, and the batch result page shows its counts. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCleanScreensTest {

    @Test
    public void recycleBinRestoresPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/a.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[100]);
        }
        // Recycling takes the file out of its path, so the original must no longer exist.
        assertTrue(RecycleBinManager.getInstance().recycle(photo.getPath()));
        assertFalse(photo.exists());

        RecoverImageListActivity activity = Robolectric.buildActivity(RecoverImageListActivity.class).setup().get();
        // A screen built after the recycle lists the one recycled photo.
        assertEquals(1, activity.items.size());
        activity.findViewById(R.id.select_all_view).performClick();
        activity.findViewById(R.id.restore_tv).performClick();
        // Waits up to 100 real 20 ms sleeps for the restore to put the file back, then drains the
        // main looper for any posted UI update.
        for (int i = 0; i < 100 && !photo.exists(); i++) {
            Thread.sleep(20);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.exists());
    }

    @Test
    public void closedRecycleBinHearsNoMoreChanges() throws Exception {
        // The screen is destroyed before anything is recycled.
        RecoverImageListActivity activity = Robolectric.buildActivity(RecoverImageListActivity.class).setup().destroy().get();
        Object before = activity.items;
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/b.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[100]);
        }
        assertTrue(RecycleBinManager.getInstance().recycle(photo.getPath()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks identity: the list object is still the one held before the recycle, so
        // no reload assigned a new list to the destroyed screen.
        assertSame(before, activity.items);
    }

    @Test
    public void batchResultShowsCounts() {
        // The page must show 30 handled and 12 deleted as plain numbers in its two text views.
        Intent intent = new Intent().putExtra("CURRENT_HANDEL_COUNT", 30).putExtra("DELETE_COUNT", 12);
        PhotoHandleFinishActivity activity = Robolectric.buildActivity(PhotoHandleFinishActivity.class, intent).setup().get();
        assertEquals("30", ((TextView) activity.findViewById(R.id.current_handled_sum_tv)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.deleted_sum_tv)).getText().toString());
    }
}
