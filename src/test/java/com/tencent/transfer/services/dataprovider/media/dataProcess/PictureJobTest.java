/*
 * Drives picture transfer between two phones inside one JVM, where each side is a pair of
 * providers. In the first test, list providers exchange the offer and the receiver's answer, which
 * leaves the sender with the list of files to send. Stream providers then move the photo in
 * 4096-byte pieces until the end status, and the file must arrive byte for byte in the camera
 * directory. The second test skips the list step, places a file with the same name in the camera
 * directory first, and checks that the copy is saved as IMG_0002(1).jpg and that the media-scan
 * broadcast names that file.
 */
package com.tencent.transfer.services.dataprovider.media.dataProcess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.services.dataprovider.TableProvider;
import com.tencent.transfer.services.dataprovider.access.DataItem;
import com.tencent.transfer.services.dataprovider.access.DataPacket;
import com.tencent.transfer.services.dataprovider.access.IDataProvider;
import com.tencent.transfer.services.dataprovider.model.MediaFile;
import com.tencent.transfer.services.dataprovider.model.PageResult;
import com.tencent.transfer.usage.StatReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureJobTest {

    /** MediaStore's external images table (content://media/external/images/media). */
    public static class MediaProvider extends TableProvider {
        @Override
        protected String[] schema() {
            // The single table "external" is registered under MediaStore's authority and holds
            // only the path and size columns that the test inserts.
            return new String[] {"CREATE TABLE external (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER)"};
        }
    }

    /**
     * Wraps data in a DataPacket, the form that writeBack and writeBackOpret accept.
     */
    private static DataPacket packet(Object data) {
        DataPacket p = new DataPacket();
        p.setData(data);
        return p;
    }

    /**
     * A photo listed from MediaStore is offered, accepted by the new phone, sent in pieces and
     * saved there as the same file.
     */
    @Test
    public void photoIsListedSentInPiecesAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkGlobals.appContext = app;
        StatReporter.init("test"); // as the app's start does
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File photo = new File(app.getCacheDir(), "IMG_0001.jpg");
        // 10000 bytes with a varying pattern, so a misplaced or lost piece changes the content.
        byte[] bytes = new byte[10000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        FileOutputStream out = new FileOutputStream(photo);
        out.write(bytes);
        out.close();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        row.put(MediaStore.Images.Media.SIZE, bytes.length);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        // the list: old phone offers, new phone answers which files it wants
        PictureListProvider oldList = new PictureListProvider(app);
        PictureListProvider newList = new PictureListProvider(app);
        oldList.init(0, 0, null);
        newList.init(0, 0, null);
        DataItem offer = oldList.getData(0);
        List<MediaFile> offered = ((PageResult) offer.getData()).getItems();
        assertEquals(1, offered.size());
        assertEquals(IDataProvider.DataStatus.DATA_STATUS_END, offer.getResult().getStatus());
        // The receiver takes the offer, and its operation result is passed back to the sender,
        // which then knows which files to send.
        newList.writeBack(packet(offer.getData()));
        oldList.writeBackOpret(packet(newList.getOpretData().getData()));
        // The photo is wanted, so the sender's list holds one file.
        assertEquals(1, oldList.getNeedShiftList().size());

        // the files: 4096-byte pieces until END
        PictureProvider oldStream = new PictureProvider(app);
        PictureProvider newStream = new PictureProvider(app);
        oldStream.init(1, 8192, null);
        newStream.init(1, 8192, null);
        // Each stream provider receives its own side's list: the sender's list of files to send
        // and the receiver's list from the offer.
        oldStream.setMediaMd5(oldList.getNeedShiftList());
        newStream.setMediaMd5(newList.getNeedShiftList());
        int pieces = 0;
        DataItem piece;
        do {
            // Each call yields at most 4096 bytes: 4096 + 4096 + 1808 = 10000, so the third piece
            // carries the end status.
            piece = oldStream.getData(4096);
            newStream.writeBack(packet(piece.getData()));
            pieces++;
        } while (piece.getResult().getStatus() != IDataProvider.DataStatus.DATA_STATUS_END);
        // The do-while loop forwards the piece that reports the end status as well, so all three
        // pieces reach the receiver.
        assertEquals(3, pieces);

        File saved = new File(MediaDirectories.getCameraDir(), "IMG_0001.jpg");
        assertTrue(saved.getPath(), saved.exists());
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    /**
     * A photo whose name the new phone already holds is saved under a new name, and the media
     * scanner is pointed at that new file.
     */
    @Test
    public void photoWithATakenNameIsScannedUnderItsNewName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkGlobals.appContext = app;
        StatReporter.init("test");
        File photo = new File(app.getCacheDir(), "IMG_0002.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        File older = new File(MediaDirectories.getCameraDir(), "IMG_0002.jpg");
        // The camera directory may not exist yet, so it is created before the older file is
        // written there.
        older.getParentFile().mkdirs();
        Files.write(older.toPath(), new byte[] {9});
        // album holds the source path, artist the file name, path the key "k" and dateTaken the
        // file's length.
        MediaFile item = new MediaFile();
        item.album = photo.getPath();
        item.artist = photo.getName();
        item.path = "k";
        item.dateTaken = photo.length();
        List<MediaFile> items = new ArrayList<MediaFile>();
        items.add(item);

        PictureProvider oldStream = new PictureProvider(app);
        PictureProvider newStream = new PictureProvider(app);
        oldStream.init(1, 8192, null);
        newStream.init(1, 8192, null);
        oldStream.setMediaMd5(items);
        newStream.setMediaMd5(items);
        // One 4096-byte request covers the 3-byte file, so a single piece is enough.
        newStream.writeBack(packet(oldStream.getData(4096).getData()));

        // The name is already taken, so the file is saved with (1) before the extension, and the
        // older file stays in place.
        File saved = new File(MediaDirectories.getCameraDir(), "IMG_0002(1).jpg");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(saved.toPath()));
        Uri scanned = null;
        // Keeps the data of the last scan broadcast sent, which must be the renamed file rather
        // than the original name.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                scanned = sent.getData();
            }
        }
        assertEquals(Uri.fromFile(saved), scanned);
    }
}
