/*
 * Three checks on PictureFragment: taking an edited album back from the detail screen, running a
 * scan runnable for a page that was never hosted, and a scan whose results reach the adapter only
 * through the main looper. Albums are built with AlbumFiles, and selections are read from the
 * recorder's last report.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;


import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Picture page: without storage permission the prompt shows; an album edited on the detail screen
 * replaces the listed one and the checked images are reported as the photo selection.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureFragmentTest {

    @Test
    public void editedAlbumIsReportedAsPhotoSelection() throws Exception {
        PictureFragment fragment = new PictureFragment();
        SelectionRecorder recorder = SelectionRecorder.host(fragment);
        // No storage permission is granted in this test, so the prompt layout is visible right
        // after hosting.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_no_perm).getVisibility());

        File dir = new File(fragment.getContext().getCacheDir(), "Camera");
        // Both albums come from the same folder and file sizes and so share a name; only the copy
        // handed back has an image checked.
        fragment.albums.add(AlbumFiles.album(dir, 300, 500));
        PictureFragment.AlbumItem edited = AlbumFiles.album(dir, 300, 500);
        edited.getImages().get(1).selected = true;
        Intent data = new Intent();
        data.putExtra("selected", edited);
        // ALBUM_REQUEST_CODE is passed as both the request and the result code, matching what
        // AlbumDetailActivity sets.
        fragment.onActivityResult(PictureFragment.ALBUM_REQUEST_CODE, PictureFragment.ALBUM_REQUEST_CODE, data);

        assertTrue(fragment.albums.get(0).hasSelection());
        TransferItem photos = recorder.last().get(UTransferDataType.TRANSFER_PHOTO);
        assertEquals(1, photos.getData().count);
        // Only the 500-byte image was checked: count 1, size 500, and a single entry in the first
        // item group.
        assertEquals(500L, photos.getData().size);
        assertEquals(1, photos.getItems().get(0).items.size());

        // Unchecking every image and rebuilding the folders makes a new report with no photo
        // entry.
        fragment.albums.get(0).setAllSelected(false);
        fragment.rebuildFolders();
        assertNull(recorder.last().get(UTransferDataType.TRANSFER_PHOTO));
    }

    @Test
    public void scanQueuedBeforeTheScreenWasLeftEndsQuietly() {
        PictureFragment fragment = new PictureFragment();
        // The fragment is never hosted, so it has no view; running the scan is expected to end
        // without adding an album.
        new MediaScanRunnable(fragment).run();
        assertTrue(fragment.albums.isEmpty());
    }

    /** A scan on a pool thread leaves the album list alone until the UI thread takes its result. */
    @Test
    public void scanChangesTheAlbumListOnlyOnTheUiThread() throws Exception {
        PictureFragment fragment = new PictureFragment();
        SelectionRecorder.host(fragment);
        // getContext works here because the fragment was hosted on the line above.
        FakeMediaStore.rows = new String[] {FakeMediaStore.file(fragment.getContext().getCacheDir(), "a.jpg", 8000)};
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);

        // scanMedia runs on a plain thread and join waits for it to end; the adapter still counts
        // zero until the main looper runs what the scan posted.
        Thread scan = new Thread(fragment::scanMedia);
        scan.start();
        scan.join();
        assertEquals(0, fragment.albumAdapter.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.albumAdapter.getCount());
    }
}
