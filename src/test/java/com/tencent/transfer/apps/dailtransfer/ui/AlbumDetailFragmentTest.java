/*
 * Fills the fake media store with two JPEG files, grants storage read, hosts AlbumDetailFragment
 * through SelectionRecorder and polls until the adapter holds groups. It then clicks select-all
 * and checks the photo entry of the last reported map.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import static org.junit.Assert.assertEquals;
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
 * Photo page: the photos of the media store are grouped by day and select-all reports every photo
 * as the photo selection.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailFragmentTest {

    @Test
    public void photosOfOneDayFormOneGroupAndSelectAllReportsThem() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Files of 6000 and 7000 bytes, 13000 in total, written moments apart so they fall on the
        // same day.
        FakeMediaStore.rows = new String[] {FakeMediaStore.file(dir, "a.jpg", 6000), FakeMediaStore.file(dir, "b.jpg", 7000)};
        // Registering under MediaStore.AUTHORITY routes the page's media queries to
        // FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        AlbumDetailFragment fragment = new AlbumDetailFragment();
        SelectionRecorder recorder = SelectionRecorder.host(fragment);
        // Each round sleeps 50 ms and then runs the main looper, for at most 100 rounds (about 5
        // seconds), until the scan's result reaches the adapter.
        for (int i = 0; i < 100 && fragment.mediaAdapter.getGroups().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.mediaAdapter.getGroups().size());
        // Three adapter items for two photos: the one extra item belongs to the single group.
        assertEquals(3, fragment.mediaAdapter.getItemCount());

        fragment.getView().findViewById(R.id.select_all).performClick();
        TransferItem photos = recorder.last().get(UTransferDataType.TRANSFER_PHOTO);
        assertEquals(2, photos.getData().count);
        assertEquals(13000L, photos.getData().size);
    }
}
