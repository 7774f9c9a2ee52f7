/*
 * Singleton that moves photos into a folder under the app's files directory and back. Each bin
 * file is named with the URL-safe Base64 of the photo's absolute path, so getItems and restore can
 * recover the original place from the name alone. recycle, restore and delete notify the
 * registered listeners only when something changed, and restore also asks CleanManager to rescan.
 */
package com.tencent.transfer.clean.manager;

import android.media.MediaScannerConnection;
import android.util.Base64;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.clean.model.recycle.CleanImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The recycle bin of the photo clean: deleted photos are moved into a private folder, named by
 * their original path, from where they can be restored or deleted for good.
 */
public final class RecycleBinManager {
    public interface OnDataChangeListener {
        void onDataChanged();
    }

    public interface OnCleanListener {
        void onCleanFinished(int count);
    }

    private static final RecycleBinManager INSTANCE = new RecycleBinManager();
    /**
     * URL-safe Base64 uses '-' and '_' instead of '+' and '/', and with no wrapping or padding the
     * name is one line holding no path separator.
     */
    private static final int NAME_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    /**
     * Notification iterates over a snapshot, so a listener can remove itself from inside
     * onDataChanged.
     */
    private final CopyOnWriteArrayList<OnDataChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static RecycleBinManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnDataChangeListener listener) {
        if (listener != null) {
            // Null is ignored, and a listener added twice is still called once.
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(OnDataChangeListener listener) {
        listeners.remove(listener);
    }

    private static File getBinDir() {
        return new File(SdkGlobals.appContext.getFilesDir(), "recycle_bin");
    }

    /**
     * Tries a rename first. If that fails, for example across file systems, it copies and then
     * deletes the source; on any failure it removes the copy, so the file ends up in exactly one
     * place.
     */
    private static boolean moveFile(File src, File dst) {
        if (src.renameTo(dst)) {
            return true;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            dst.delete();
            return false;
        }
        // Keeps the photo's own modification time, which getItems sorts by.
        dst.setLastModified(src.lastModified());
        if (!src.delete()) {
            // The source could not be deleted, so the copy is dropped rather than keeping two
            // copies.
            dst.delete();
            return false;
        }
        return true;
    }

    /** Moves a photo into the bin; false when it could not be moved. */
    public boolean recycle(String path) {
        File src = new File(path);
        File dir = getBinDir();
        // Fails when the source is not a regular file or the bin folder cannot be created.
        if (!src.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        String name = Base64.encodeToString(src.getAbsolutePath().getBytes(StandardCharsets.UTF_8), NAME_FLAGS);
        boolean moved = moveFile(src, new File(dir, name));
        if (moved) {
            notifyDataChanged();
        }
        return moved;
    }

    /** The photos in the bin, newest first; null when the bin does not exist yet. */
    public ArrayList<CleanImageItem> getItems() {
        File[] files = getBinDir().listFiles();
        if (files == null) {
            // listFiles returns null when the folder is missing or unreadable; an existing but
            // empty bin gives an empty list.
            return null;
        }
        ArrayList<CleanImageItem> items = new ArrayList<>();
        for (File file : files) {
            CleanImageItem item = new CleanImageItem();
            item.path = file.getAbsolutePath();
            item.originalPath = new String(Base64.decode(file.getName(), NAME_FLAGS), StandardCharsets.UTF_8);
            item.size = file.length();
            items.add(item);
        }
        Collections.sort(items, new Comparator<CleanImageItem>() {
            @Override
            public int compare(CleanImageItem a, CleanImageItem b) {
                // Sorted by the bin file's modification time, which a move keeps from the original
                // photo.
                return Long.compare(new File(b.path).lastModified(), new File(a.path).lastModified());
            }
        });
        return items;
    }

    /** Moves the given bin files back to their original places; returns how many came back. */
    public int restore(List<String> paths) {
        ArrayList<String> restored = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            String original = new String(Base64.decode(file.getName(), NAME_FLAGS), StandardCharsets.UTF_8);
            File target = new File(original);
            File parent = target.getParentFile();
            // Recreates the photo's original folder if it has been removed since.
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            // Never overwrites a file now at the original path; such an item stays in the bin and
            // is not counted.
            if (!target.exists() && moveFile(file, target)) {
                restored.add(original);
            }
        }
        if (!restored.isEmpty()) {
            // The gallery only shows the files again once the media store knows them.
            MediaScannerConnection.scanFile(SdkGlobals.appContext, restored.toArray(new String[0]), null, null);
            notifyDataChanged();
            // Lets the scan results pick up the restored photos.
            CleanManager.getInstance().rescan();
        }
        return restored.size();
    }

    /** Deletes the given bin files for good; returns how many were deleted. */
    public int delete(List<String> paths) {
        int count = 0;
        for (String path : paths) {
            // Counts only the files actually deleted; missing paths count nothing.
            if (new File(path).delete()) {
                count++;
            }
        }
        if (count > 0) {
            notifyDataChanged();
        }
        return count;
    }

    /**
     * Runs the listeners on the calling thread.
     */
    private void notifyDataChanged() {
        for (OnDataChangeListener listener : listeners) {
            listener.onDataChanged();
        }
    }
}
