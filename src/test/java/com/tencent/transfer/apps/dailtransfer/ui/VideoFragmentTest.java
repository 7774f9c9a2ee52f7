/*
 * Puts video files in the fake media store, hosts VideoFragment and polls until its scan fills
 * mediaItems. One test checks select-all's report and its clearing; the other adds a file and
 * rescans on a plain thread, checking that the grid count changes only after the main looper runs.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Video page: with storage readable, the videos of the media store that exist on disk are listed
 * and select-all reports them as the video selection; a second click clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Test
    public void scannedVideosAreReportedBySelectAll() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Files of 8000 and 9000 bytes, 17000 in total.
        FakeMediaStore.rows = new String[] {FakeMediaStore.file(dir, "a.mp4", 8000), FakeMediaStore.file(dir, "b.mp4", 9000)};
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        VideoFragment fragment = new VideoFragment();
        SelectionRecorder recorder = SelectionRecorder.host(fragment);
        // Each round sleeps 50 ms and then runs the main looper, for at most 100 rounds, until
        // both videos are listed.
        for (int i = 0; i < 100 && fragment.mediaItems.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, fragment.mediaItems.size());

        fragment.getView().findViewById(R.id.select_all).performClick();
        TransferItem videos = recorder.last().get(UTransferDataType.TRANSFER_VIDEO);
        assertEquals(2, videos.getData().count);
        assertEquals(17000L, videos.getData().size);

        fragment.getView().findViewById(R.id.select_all).performClick();
        // The second click removes the video entry from the newest report.
        assertNull(recorder.last().get(UTransferDataType.TRANSFER_VIDEO));
    }

    /** A scan on a pool thread leaves the grid's list alone until the UI thread takes its result. */
    @Test
    public void rescanChangesTheGridOnlyOnTheUiThread() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        FakeMediaStore.rows = new String[] {FakeMediaStore.file(dir, "a.mp4", 8000)};
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        VideoFragment fragment = new VideoFragment();
        SelectionRecorder.host(fragment);
        // Same polling as above, stopping once one video is listed.
        for (int i = 0; i < 100 && fragment.mediaItems.size() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.mediaAdapter.getItemCount());

        // Keeps the first path and adds a second file; rows is read at every query, so the next
        // scan finds two.
        FakeMediaStore.rows = new String[] {FakeMediaStore.rows[0], FakeMediaStore.file(dir, "b.mp4", 9000)};
        Thread scan = new Thread(fragment::scanMedia);
        scan.start();
        scan.join();
        // The scan thread has ended, yet the adapter still counts one until the posted update runs
        // on the main looper.
        assertEquals(1, fragment.mediaAdapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.mediaAdapter.getItemCount());
    }
}
