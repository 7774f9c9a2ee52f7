/*
 * Keeps a titled list of MediaFile rows and reads or writes their selected flags directly.
 * getFiles returns a new list holding only the selected files. setAllSelected sets every flag
 * before telling the callback once.
 */
package com.tencent.transfer.ui.component;

import java.util.ArrayList;
import java.util.List;

/**
 * A dated group of media files in the album detail list; selection changes are told to the
 * callback.
 */
public class MediaGroup implements com.tencent.transfer.apps.dailtransfer.ui.TransferType {

    public interface MediaGroupCallback {
        void onSelectionChanged();

        void onSelectionToggled();
    }

    public final String title;
    public final List<MediaFile> files;
    private final MediaGroupCallback callback;

    public MediaGroup(String title, List<MediaFile> files, MediaGroupCallback callback) {
        this.title = title;
        this.files = files;
        this.callback = callback;
    }

    /** The selected files of this group. */
    public ArrayList<MediaFile> getFiles() {
        ArrayList<MediaFile> selected = new ArrayList<>();
        for (MediaFile f : files) {
            if (f.selected) {
                selected.add(f);
            }
        }
        return selected;
    }

    public boolean isAllSelected() {
        for (MediaFile f : files) {
            if (!f.selected) {
                return false;
            }
        }
        // An empty group is never all selected, though the loop alone would say it is.
        return !files.isEmpty();
    }

    public void setAllSelected(boolean selected) {
        for (MediaFile f : files) {
            f.selected = selected;
        }
        if (callback != null) {
            // Only onSelectionChanged is called here, and a null callback is skipped.
            callback.onSelectionChanged();
        }
    }
}
