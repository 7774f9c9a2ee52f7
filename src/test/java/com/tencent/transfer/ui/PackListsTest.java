/*
 * Drives the pack screen in Robolectric through its software, photo and video pick lists. Each
 * test first prepares the shadowed storage, media store or package manager, then builds the pack
 * screen with pack(). It taps a category row with open(), which builds the list from the intent
 * the shadow recorded, and changes the pick there. backTo() then hands the list's outgoing intent
 * to that same pack controller as a new intent and reads the row's StorageStats. Loading runs off
 * the main thread, so waitFor mixes real sleeps with main-looper idling. FakeMediaStore.rows is a
 * shared static, so each media test sets it before building any screen.
 */
package com.tencent.transfer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.apps.dailtransfer.ui.FakeMediaStore;
import com.tencent.transfer.apps.storage.StorageStats;
import com.tencent.transfer.sdk.access.UTransferDataType;
import com.tencent.transfer.services.dataprovider.media.dao.SoftwareCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The old phone's data pick: from the pack screen each list opens, picks and hands its count back
 * to the same pack screen (the system's part, delivering that intent to the running screen, is
 * played here).
 */
@RunWith(RobolectricTestRunner.class)
public class PackListsTest {

    /**
     * Polls up to 100 rounds. Each round sleeps 50 ms of real time so background loaders can run,
     * then advances the paused main looper 50 ms so their posted results land. The final
     * assertEquals fails the test if the condition is still false after about 5 seconds of
     * sleeping.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(true, done.call());
    }

    /** Taps the pack screen's row of type and opens the list it starts. */
    private static <T extends Activity> T open(PackActivity pack, UTransferDataType type, Class<T> list) {
        // The row comes from the screen's categoryItems map keyed by type, and clicking its block
        // child starts the list. The shadow records that start instead of launching anything.
        pack.categoryItems.get(type).view.findViewById(R.id.block).performClick();
        Intent intent = shadowOf(pack).getNextStartedActivity();
        // Fails at once if the row starts a different screen than the caller expects.
        assertEquals(list.getName(), intent.getComponent().getClassName());
        // The list is built from that very intent, so it sees the extras the pack screen put in
        // it. setup() runs it through create, start and resume.
        return Robolectric.buildActivity(list, intent).setup().get();
    }

    /** The list hands its pick to the pack screen; returns the row's count and size. */
    private static StorageStats backTo(ActivityController<PackActivity> pack, Activity list, UTransferDataType type) {
        // Confirming or going back makes the list start the pack screen again. The shadow only
        // records that intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PackActivity.class.getName(), intent.getComponent().getClassName());
        // newIntent plays the system delivering the intent to the pack screen that is already
        // running, rather than creating a second one. That way the row read below belongs to the
        // screen the test built first.
        pack.newIntent(intent);
        // Runs whatever the pack screen posted while handling the intent before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The count and size come from what the row's size view shows, not from the list.
        return pack.get().categoryItems.get(type).sizeView.getData();
    }

    private static ActivityController<PackActivity> pack() {
        // Builds and resumes the pack screen, then drains the main looper once so its startup
        // posts run. Counts loaded off the main thread can still arrive later, which is why tests
        // wait for them.
        ActivityController<PackActivity> pack = Robolectric.buildActivity(PackActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return pack;
    }

    /** The phone's storage: mounted and readable, with its media store. */
    private static void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Media queries for the MediaStore authority are answered by FakeMediaStore, whose rows
        // the tests set. Both storage permissions are granted on the shadow application.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String mediaFile(String name, int size) throws Exception {
        // Pictures go in DCIM under the app's external files dir, and the path FakeMediaStore.file
        // returns is used as a store row. Files that share this directory form one album.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        return FakeMediaStore.file(dir, name, size);
    }

    @Test
    public void appListPicksOneOfTwoApps() throws Exception {
        storage();
        SoftwareCache.getInstance().clearCache(); // an earlier test in this JVM may have filled it
        for (String name : new String[] {"Notes", "Maps"}) {
            // Each fake app gets a 2048-byte base.apk in a directory named after its package, so
            // the app list has a real file to size.
            File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "com.example." + name.toLowerCase() + "-1/base.apk");
            apk.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(apk)) {
                out.write(new byte[2048]);
            }
            // The package info points both source dirs at that apk and sets the label name that
            // the list shows. Installing it on the shadow package manager makes the app visible to
            // the screens.
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.sourceDir = apk.getPath();
            info.applicationInfo.publicSourceDir = apk.getPath();
            info.applicationInfo.name = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        ActivityController<PackActivity> pack = pack();

        // Opens the list only once the pack screen's software row counts both installed apps.
        waitFor(() -> pack.get().categoryItems.get(UTransferDataType.TRANSFER_SOFTWARE).sizeView.getData().count == 2);
        final SoftListActivity list = open(pack.get(), UTransferDataType.TRANSFER_SOFTWARE, SoftListActivity.class);
        // The list fills softItems and creates its adapter asynchronously, so both are polled.
        waitFor(() -> list.adapter != null && list.softItems.size() == 2);
        // Expects Notes in row 0 and Maps in row 1, read from each adapter row's soft_name text.
        assertEquals("Notes Maps", ((TextView) list.adapter.getView(0, null, null).findViewById(R.id.soft_name)).getText()
                + " " + ((TextView) list.adapter.getView(1, null, null).findViewById(R.id.soft_name)).getText());
        // both apps come ticked from the pack screen; untick the first
        assertEquals(true, list.softItems.get(0).selected && list.softItems.get(1).selected);
        // Toggles the tick on row 0 (Notes), leaving Maps as the only picked app.
        list.onCheckClick(0, null, null);
        list.findViewById(R.id.soft_list_btn).performClick();

        // One app picked out of two.
        assertEquals(1, backTo(pack, list, UTransferDataType.TRANSFER_SOFTWARE).count);
    }

    @Test
    public void photoAlbumPicksOneOfTwoPictures() throws Exception {
        storage();
        // Two pictures of 6000 and 7000 bytes in the same DCIM directory make a single album.
        FakeMediaStore.rows = new String[] {mediaFile("a.jpg", 6000), mediaFile("b.jpg", 7000)};
        ActivityController<PackActivity> pack = pack();

        final MediaListActivity albums = open(pack.get(), UTransferDataType.TRANSFER_PHOTO, MediaListActivity.class);
        waitFor(() -> albums.albums != null && albums.albums.size() == 1);
        // Opens the only album. The single-album screen is then built from the intent this tap
        // started.
        albums.onItemClick(0, null, null);
        OneImageListActivity album = Robolectric.buildActivity(OneImageListActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        // with the album ticked, untick a.jpg, look a while and confirm
        album.onItemClick(0, null, null);
        // A real 300 ms pause followed by a drain of the main looper lets any delayed work from
        // the tap finish before confirming.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        album.findViewById(R.id.confirm_btn).performClick();
        // Confirming starts the album list again with the new pick, and that list is built fresh
        // from the intent.
        final MediaListActivity back = Robolectric.buildActivity(MediaListActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        waitFor(() -> back.adapter != null);
        // The album row's label must report one picked of two.
        assertEquals("已选1项（共2）", ((TextView)back.adapter.getView(0, null, null).findViewById(R.id.num)).getText().toString());
        back.findViewById(R.id.confirm_btn).performClick();

        // Only b.jpg is left, so the row shows a count of 1 and b.jpg's 7000 bytes.
        StorageStats photos = backTo(pack, back, UTransferDataType.TRANSFER_PHOTO);
        assertEquals(1, photos.count);
        assertEquals(7000L, photos.size);
    }

    /** Unticking and ticking again a picture of an album leaves the album inside it picked. */
    @Test
    public void retickingAPictureKeepsTheAlbumInside() throws Exception {
        storage();
        // c.jpg goes in DCIM/Camera, so there are two albums: DCIM with a.jpg and b.jpg, and the
        // Camera folder nested inside it.
        File camera = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        camera.mkdirs();
        FakeMediaStore.rows = new String[] {mediaFile("a.jpg", 6000), mediaFile("b.jpg", 7000),
                FakeMediaStore.file(camera, "c.jpg", 8000)};
        ActivityController<PackActivity> pack = pack();

        final MediaListActivity albums = open(pack.get(), UTransferDataType.TRANSFER_PHOTO, MediaListActivity.class);
        waitFor(() -> albums.albums != null && albums.albums.size() == 2);
        // The test does not depend on album order; it opens whichever album's title ends in
        // /DCIM/, the one that contains the Camera folder.
        albums.onItemClick(albums.albums.get(0).title.endsWith("/DCIM/") ? 0 : 1, null, null);
        OneImageListActivity album = Robolectric.buildActivity(OneImageListActivity.class,
                shadowOf(albums).getNextStartedActivity()).setup().get();
        // Unticks and then reticks the first picture, so the pick ends where it began.
        album.onItemClick(0, null, null);
        album.onItemClick(0, null, null);
        album.findViewById(R.id.confirm_btn).performClick();
        final MediaListActivity back = Robolectric.buildActivity(MediaListActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        waitFor(() -> back.adapter != null);
        back.findViewById(R.id.confirm_btn).performClick();

        StorageStats photos = backTo(pack, back, UTransferDataType.TRANSFER_PHOTO);
        // All three pictures must still be picked, 6000 + 7000 + 8000 = 21000 bytes. A smaller
        // total would mean the round trip dropped the Camera album.
        assertEquals(3, photos.count);
        assertEquals(21000L, photos.size);
    }

    /** A picture row without a path is passed over, and a failed query still ends the wait, on no albums. */
    @Test
    public void albumListLoadsPastAPathlessRowAndAFailedQuery() throws Exception {
        storage();
        // The null row plays a picture without a path. a.jpg alone must still yield one album.
        FakeMediaStore.rows = new String[] {mediaFile("a.jpg", 6000), null};
        final MediaListActivity albums = Robolectric.buildActivity(MediaListActivity.class).setup().get();
        waitFor(() -> albums.albums != null && albums.albums.size() == 1);
        FakeMediaStore.rows = null; // the store's query throws
        final MediaListActivity failed = Robolectric.buildActivity(MediaListActivity.class).setup().get();
        try {
            // Passes only if the loader still sets albums, to an empty list, when the query
            // throws.
            waitFor(() -> failed.albums != null && failed.albums.isEmpty());
        } finally {
            // Resets the shared static even when the wait fails, so later tests do not inherit a
            // throwing store.
            FakeMediaStore.rows = new String[0];
        }
    }

    @Test
    public void videoListPicksOneOfTwoVideos() throws Exception {
        storage();
        // Two videos of 8000 and 9000 bytes.
        FakeMediaStore.rows = new String[] {mediaFile("a.mp4", 8000), mediaFile("b.mp4", 9000)};
        ActivityController<PackActivity> pack = pack();

        final VideoListActivity list = open(pack.get(), UTransferDataType.TRANSFER_VIDEO, VideoListActivity.class);
        waitFor(() -> list.videoItems != null && list.videoItems.size() == 2 && list.listAdapter != null);
        // the video row starts unticked; tick the first video
        long picked = list.videoItems.get(0).size;
        // Clicking the first row's item view in the RecyclerView ticks that video.
        list.videoRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Pressing back is what sends the video pick to the pack screen here; the video list uses
        // no confirm button.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        StorageStats videos = backTo(pack, list, UTransferDataType.TRANSFER_VIDEO);
        assertEquals(1, videos.count);
        // The row's size must equal exactly the one video ticked.
        assertEquals(picked, videos.size);
    }
}
