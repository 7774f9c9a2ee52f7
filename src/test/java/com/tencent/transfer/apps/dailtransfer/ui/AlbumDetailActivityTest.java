/*
 * Writes a two-image album to disk with AlbumFiles, passes it as a serializable extra to
 * AlbumDetailActivity and reads back the result the activity sets on back press. The selection
 * made on the activity's items must survive the round trip into the result Intent under the
 * selected key.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * Album detail: the album handed in is shown image by image, a tap toggles an image, and going back
 * returns the edited album to the picture page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {

    @Test
    public void tapTogglesImageAndBackReturnsEditedAlbum() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Two files of 100 bytes each in the cache dir's DCIM folder; each ImageEntry is given
        // only a path, so the 100 seen in items is the file's length.
        PictureFragment.AlbumItem album = AlbumFiles.album(new File(context.getCacheDir(), "DCIM"), 100, 100);

        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("INTENT_EXTRA_MEDIA_LIST", album);
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        assertEquals(2, activity.items.size());
        assertEquals(100L, activity.items.get(0).size);

        // Position 1 is the second image; the view and parent arguments are null, so the handler
        // works from the position alone.
        activity.onItemClick(1, null, null);
        assertTrue(activity.items.get(1).selected);
        activity.onBackPressed();

        ShadowActivity shadow = shadowOf(activity);
        // The result code is ALBUM_REQUEST_CODE itself, the same value PictureFragmentTest passes
        // into onActivityResult as the result code.
        assertEquals(PictureFragment.ALBUM_REQUEST_CODE, shadow.getResultCode());
        PictureFragment.AlbumItem back = (PictureFragment.AlbumItem) shadow.getResultIntent()
                .getSerializableExtra("selected");
        assertEquals(1, back.getSelectedCount());
        assertTrue(back.getImages().get(1).selected);
        assertTrue(activity.isFinishing());
    }
}
