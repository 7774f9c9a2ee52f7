package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.clean.manager.PhotoScanConstants;
import com.tencent.transfer.clean.model.photo.PhotoItem;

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

/** Photo clean's viewer: a batch is swiped through, and the last photo ends it with its result page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private static PhotoItem photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        PhotoItem item = new PhotoItem();
        item.setPath(file.getPath());
        return item;
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
        for (int x = w - 60; x > 10; x -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void swipingThroughBatchEndsIt() throws Exception {
        ArrayList<PhotoItem> batch = new ArrayList<>();
        batch.add(photo("p1.jpg"));
        batch.add(photo("p2.jpg"));
        PhotoHandleActivity.setScanType(PhotoScanConstants.ScanType.SCAN_TYPE_QUICK_CLEAN);
        PhotoHandleActivity.setPaths(batch);
        PhotoHandleActivity activity = Robolectric.buildActivity(PhotoHandleActivity.class, new Intent()).setup().visible().get();
        TextView progress = activity.findViewById(R.id.progress_tv);
        assertEquals("1/2", progress.getText().toString());

        View viewer = activity.findViewById(R.id.photo_layout);
        swipeLeft(viewer);
        assertEquals("2/2", progress.getText().toString());
        // Swiping past the last photo ends the batch.
        swipeLeft(viewer);
        assertTrue(activity.isFinishing());
        Intent result = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoHandleFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("CURRENT_HANDEL_COUNT", 0));
    }

    /** Without similar photos on the phone the similar-photo list says so. */
    @Test
    public void similarWithoutPhotosShowsEmpty() throws Exception {
        SimilarActivity activity = Robolectric.buildActivity(SimilarActivity.class).setup().get();
        for (int i = 0; i < 50 && activity.findViewById(R.id.empty_ll).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.similar_list).getVisibility());
    }
}
