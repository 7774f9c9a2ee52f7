/*
 * Puts three song paths in the fake media store, one of which is never written to disk, hosts
 * MusicFragment and waits for its background scan. Select-all is then clicked twice, and the last
 * reported map is checked after each click, first for the music entry and then for its absence.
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
 * Music page: with storage readable, the songs of the media store that exist on disk are listed and
 * select-all reports them as the music selection; a second click clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicFragmentTest {

    @Test
    public void scannedSongsAreReportedBySelectAll() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The middle path is never written, so the store lists three songs while only two exist on
        // disk; their sizes add to 6000 + 7000 = 13000.
        FakeMediaStore.rows = new String[] {FakeMediaStore.file(dir, "a.mp3", 6000), new File(dir, "gone.mp3").getPath(), FakeMediaStore.file(dir, "b.mp3", 7000)};
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        MusicFragment fragment = new MusicFragment();
        SelectionRecorder recorder = SelectionRecorder.host(fragment);
        // Polls musicFiles for up to 100 × 50 ms; the main looper is idled only once, after the
        // loop, before the count is asserted.
        for (int i = 0; i < 100 && fragment.musicFiles.size() < 2; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Two, not three: the path with no file behind it is left out.
        assertEquals(2, fragment.musicFiles.size());

        fragment.getView().findViewById(R.id.select_all).performClick();
        TransferItem music = recorder.last().get(UTransferDataType.TRANSFER_MUSIC);
        assertEquals(2, music.getData().count);
        assertEquals(13000L, music.getData().size);

        fragment.getView().findViewById(R.id.select_all).performClick();
        // The second click clears the selection, and the music entry is gone from the new report.
        assertNull(recorder.last().get(UTransferDataType.TRANSFER_MUSIC));
    }
}
