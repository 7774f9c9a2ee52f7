/*
 * Drives photo clean's viewer and list screens in Robolectric. The viewer gets its batch through
 * static setters called before the activity is built. swipeLeft sends a synthetic drag across the
 * photo view, then idles the looper for up to one second so the page change settles. The list
 * tests fill the external files dir and FakeMediaStore, then poll with waitFor, which does not
 * assert at the end. A reflection reset of CleanManager's private scanning flag keeps a scan left
 * over from an earlier test from making the manager think it is still scanning.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.dailtransfer.ui.FakeMediaStore;
import com.tencent.transfer.clean.manager.CleanManager;
import com.tencent.transfer.clean.manager.PhotoScanConstants;
import com.tencent.transfer.clean.model.photo.PhotoItem;

import android.provider.MediaStore;

import com.tencent.transfer.clean.manager.RecycleBinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Photo clean: the viewer swipes through a batch, the lists show what the scan found. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * Writes a 64-byte file in the app's files dir and wraps its path in an item, so the viewer
     * sees a file that exists.
     */
    private static PhotoItem photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        PhotoItem item = new PhotoItem();
        item.setPath(file.getPath());
        return item;
    }

    /**
     * Touches down 10 px from the right edge, moves left in 50 px steps, and lifts 10 px from the
     * left edge, all at mid-height. For a width of 500 the moves fall at 440, 390, and so on down
     * to 40.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
        for (int x = w - 60; x > 10; x -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
        // Advances the main looper up to one second so the paging animation and the progress
        // update finish.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void swipingThroughBatchEndsIt() throws Exception {
        ArrayList<PhotoItem> batch = new ArrayList<>();
        batch.add(photo("p1.jpg"));
        batch.add(photo("p2.jpg"));
        // The batch is passed through static setters, which must run before buildActivity reads
        // them.
        PhotoHandleActivity.setScanType(PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN);
        PhotoHandleActivity.setPaths(batch);
        // visible() attaches the window, so the photo view is laid out and has a width to swipe
        // across.
        PhotoHandleActivity activity = Robolectric.buildActivity(PhotoHandleActivity.class, new Intent()).setup().visible().get();
        TextView progress = activity.findViewById(R.id.progress_tv);
        // Progress shows position/total, starting at the first of two.
        assertEquals("1/2", progress.getText().toString());

        View viewer = activity.findViewById(R.id.photo_layout);
        swipeLeft(viewer);
        assertEquals("2/2", progress.getText().toString());
        // Swiping past the last photo ends the batch.
        swipeLeft(viewer);
        assertTrue(activity.isFinishing());
        Intent result = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoHandleFinishActivity.class.getName(), result.getComponent().getClassName());
        // Both photos of the batch count as handled.
        assertEquals(2, result.getIntExtra("CURRENT_HANDEL_COUNT", 0));
    }

    /** A photo of the batch deleted meanwhile is left out, and the viewer still opens at the one tapped. */
    @Test
    public void opensAtTappedPhotoWhenAnEarlierOneIsGone() throws Exception {
        ArrayList<PhotoItem> batch = new ArrayList<>();
        batch.add(photo("g1.jpg"));
        batch.add(photo("g2.jpg"));
        batch.add(photo("g3.jpg"));
        batch.add(photo("g4.jpg"));
        // g1 is deleted before the viewer opens, which leaves three existing photos.
        new File(batch.get(0).getPath()).delete();
        String tapped = batch.get(2).getPath();
        PhotoHandleActivity.setScanType(PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN);
        PhotoHandleActivity.setPaths(batch);
        PhotoHandleActivity activity = Robolectric.buildActivity(PhotoHandleActivity.class,
                new Intent().putExtra("CUR_PATH", tapped)).setup().visible().get();
        // g3 was the third of four photos. With g1 left out it is the second of three, so the
        // viewer opens at 2/3.
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.progress_tv)).getText().toString());
    }

    /** Without similar photos on the phone the similar-photo list says so. */
    @Test
    public void similarWithoutPhotosShowsEmpty() throws Exception {
        SimilarActivity activity = Robolectric.buildActivity(SimilarActivity.class).setup().get();
        // Polls up to 50 times with short real sleeps, because the empty state appears only after
        // loading ends.
        for (int i = 0; i < 50 && activity.findViewById(R.id.empty_ll).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.similar_list).getVisibility());
    }

    /**
     * Up to 200 rounds of a 20 ms sleep plus a main-looper drain. It returns quietly on timeout,
     * so each caller asserts afterwards.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Screenshots are listed by day; the ticked ones go to the recycle bin. */
    @Test
    public void screenshotsListedAndRecycled() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Screenshots");
        dir.mkdirs();
        final File a = new File(dir, "a.png");
        final File b = new File(dir, "b.png");
        for (File f : new File[] {a, b}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[32]);
            }
        }
        // Both screenshots are served as media store rows, and the provider is registered after
        // the rows are set.
        FakeMediaStore.rows = new String[] {a.getPath(), b.getPath()};
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // The end of a scan an earlier test started may have been posted just before that test's
        // main looper was reset, which dropped it: the manager would think it still scans.
        java.lang.reflect.Field scanning = CleanManager.class.getDeclaredField("scanning");
        scanning.setAccessible(true);
        scanning.set(CleanManager.getInstance(), false);
        // A photo coming back from the recycle bin makes the photo clean scan again.
        RecycleBinManager.getInstance().recycle(photo("dummy.jpg").getPath());
        java.util.List<String> back = new java.util.ArrayList<>();
        // Collects every path in the bin, including any left by earlier tests, so the restore
        // empties it.
        for (com.tencent.transfer.clean.model.recycle.CleanImageItem item : RecycleBinManager.getInstance().getItems()) {
            back.add(item.path);
        }
        RecycleBinManager.getInstance().restore(back);

        final DateSortPhotoActivity activity = Robolectric.buildActivity(DateSortPhotoActivity.class,
                new Intent().putExtra("ScanType_Str", 3)).setup().get();
        // Both screenshots land in a single day's group.
        waitFor(() -> activity.groups.size() == 1);
        assertEquals(2, activity.groups.get(0).items.size());

        activity.findViewById(R.id.select_all_view).performClick();
        // Selecting all and clearing sends both screenshots to the recycle bin, which happens off
        // the main thread.
        activity.findViewById(R.id.clear_btn).performClick();
        waitFor(() -> !a.exists() && !b.exists());
        assertTrue(!a.exists() && !b.exists());
        // The bin holds exactly the two screenshots, since the earlier restore took everything
        // else out.
        assertEquals(2, RecycleBinManager.getInstance().getItems().size());
    }
}
