/*
 * Turns the fragment's mediaPaths into MediaFile entries and adds them to the adapter as day
 * groups, on the UI thread after LoadMediaTask finishes. Paths are walked in order, and each run
 * of consecutive files with the same dayIndex becomes one MediaGroup labeled for that day; a
 * change of day closes the current group and opens a new one. Every file starts unselected, and
 * all groups share the fragment's selectionCallback.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaGroup;

import java.io.File;
import java.util.ArrayList;

final class UpdateListTask implements Runnable {

    final LoadMediaTask task;

    UpdateListTask(LoadMediaTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AlbumDetailFragment fmt = task.fragment;
        synchronized (AlbumDetailFragment.class) {
            // -1 means no existing file has been seen yet; after that it holds the day index of
            // the group being built.
            int firstItemDaysAgo = -1;
            ArrayList<MediaFile> files = null;
            for (String filePath : fmt.mediaPaths) {
                // Null entries and files no longer on disk are skipped without closing the open
                // group.
                if (filePath == null) {
                    continue;
                }
                File file = new File(filePath);
                if (file.exists()) {
                    MediaFile f = new MediaFile();
                    f.size = file.length();
                    f.path = filePath;
                    f.selected = false;
                    f.fileInfo = new LocalFileInfo();
                    f.fileInfo.lastModified = file.lastModified();
                    // The first existing file opens the first group.
                    if (firstItemDaysAgo == -1) {
                        files = new ArrayList<>();
                        files.add(f);
                        firstItemDaysAgo = AlbumDetailFragment.dayIndex(f.fileInfo.lastModified);
                        // With exactly one path in the list, its group is labeled by
                        // formatTimestamp of the file's own time and added at once, ending the
                        // task.
                        if (fmt.mediaPaths.size() == 1) {
                            fmt.mediaAdapter.addGroup(new MediaGroup(fmt.formatTimestamp(f.fileInfo.lastModified), files, fmt.selectionCallback));
                            return;
                        }
                        continue;
                    }
                    int daysAgo = AlbumDetailFragment.dayIndex(f.fileInfo.lastModified);
                    // Only consecutive files with equal indexes share a group: indexes 100, 100,
                    // 99 add a two-file group labeled for day 100 here and a one-file group for
                    // day 99 after the loop; loadMediaFiles supplies the paths newest first.
                    if (firstItemDaysAgo != daysAgo) {
                        fmt.mediaAdapter.addGroup(new MediaGroup(fmt.formatDaysAgo(firstItemDaysAgo), files, fmt.selectionCallback));
                        files = new ArrayList<>();
                        files.add(f);
                    } else {
                        files.add(f);
                    }
                    firstItemDaysAgo = daysAgo;
                }
            }

            // Adds the last open group; files stays null when no path pointed to an existing file,
            // and nothing is added then.
            if (!fmt.mediaPaths.isEmpty() && files != null) {
                fmt.mediaAdapter.addGroup(new MediaGroup(fmt.formatDaysAgo(firstItemDaysAgo), files, fmt.selectionCallback));
            }
        }
    }
}
