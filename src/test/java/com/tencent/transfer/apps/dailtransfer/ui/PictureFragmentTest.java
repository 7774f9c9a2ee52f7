package com.tencent.transfer.apps.dailtransfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.ui.transfer.TransferItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picture page: without storage permission the prompt shows; an album edited on the detail screen
 * replaces the listed one and the checked images are reported as the photo selection.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureFragmentTest {

    @Test
    public void editedAlbumIsReportedAsPhotoSelection() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Map<UTransferDataType, TransferItem>> reports = new ArrayList<>();
        PictureFragment fragment = new PictureFragment();
        fragment.setTransferCallback(new TransferSelectionCallback() {
            @Override
            public void onDataTypeSelected(UTransferDataType type, boolean refresh, Map<UTransferDataType, TransferItem> items) {
                reports.add(items);
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_no_perm).getVisibility());

        File dir = new File(host.getCacheDir(), "Camera");
        dir.mkdirs();
        PictureFragment.AlbumItem album = new PictureFragment.AlbumItem();
        album.name = dir.getPath();
        for (String name : new String[] {"1.jpg", "2.jpg"}) {
            File f = new File(dir, name);
            FileOutputStream out = new FileOutputStream(f);
            out.write(new byte[name.equals("1.jpg") ? 300 : 500]);
            out.close();
            album.addImage(new PictureFragment.AlbumItem.ImageEntry(f.getPath()));
        }
        fragment.albums.add(album);

        PictureFragment.AlbumItem edited = new PictureFragment.AlbumItem();
        edited.name = dir.getPath();
        edited.addImage(new PictureFragment.AlbumItem.ImageEntry(new File(dir, "1.jpg").getPath()));
        edited.addImage(new PictureFragment.AlbumItem.ImageEntry(new File(dir, "2.jpg").getPath()));
        edited.getImages().get(1).selected = true;
        Intent data = new Intent();
        data.putExtra("selected", edited);
        fragment.onActivityResult(PictureFragment.ALBUM_REQUEST_CODE, PictureFragment.ALBUM_REQUEST_CODE, data);

        assertTrue(fragment.albums.get(0).hasSelection());
        TransferItem photos = reports.get(reports.size() - 1).get(UTransferDataType.TRANSFER_PHOTO);
        assertEquals(1, photos.getData().count);
        assertEquals(500L, photos.getData().size);
        assertEquals(1, photos.getItems().get(0).items.size());

        fragment.albums.get(0).setAllSelected(false);
        fragment.rebuildFolders();
        assertNull(reports.get(reports.size() - 1).get(UTransferDataType.TRANSFER_PHOTO));
    }
}
