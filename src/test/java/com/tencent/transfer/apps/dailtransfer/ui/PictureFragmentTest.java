package com.tencent.transfer.apps.dailtransfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;


import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferItem;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_no_perm).getVisibility());

        File dir = new File(fragment.getContext().getCacheDir(), "Camera");
        fragment.albums.add(AlbumFiles.album(dir, 300, 500));
        PictureFragment.AlbumItem edited = AlbumFiles.album(dir, 300, 500);
        edited.getImages().get(1).selected = true;
        Intent data = new Intent();
        data.putExtra("selected", edited);
        fragment.onActivityResult(PictureFragment.ALBUM_REQUEST_CODE, PictureFragment.ALBUM_REQUEST_CODE, data);

        assertTrue(fragment.albums.get(0).hasSelection());
        TransferItem photos = recorder.last().get(UTransferDataType.TRANSFER_PHOTO);
        assertEquals(1, photos.getData().count);
        assertEquals(500L, photos.getData().size);
        assertEquals(1, photos.getItems().get(0).items.size());

        fragment.albums.get(0).setAllSelected(false);
        fragment.rebuildFolders();
        assertNull(recorder.last().get(UTransferDataType.TRANSFER_PHOTO));
    }

    @Test
    public void scanQueuedBeforeTheScreenWasLeftEndsQuietly() {
        PictureFragment fragment = new PictureFragment();
        new MediaScanRunnable(fragment).run();
        assertTrue(fragment.albums.isEmpty());
    }
}
