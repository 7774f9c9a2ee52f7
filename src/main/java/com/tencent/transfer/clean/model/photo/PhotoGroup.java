package com.tencent.transfer.clean.model.photo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A group of a photo-clean result: similar photos, or the blurred photos / screenshots of one day
 * (time is the group's newest photo, or the start of its day).
 */
public class PhotoGroup {
    public interface PhotoSelectionListener {
        void onSelectionChanged(PhotoGroup group, PhotoItem item, boolean selected);
    }

    public int index;
    public long time;
    public final List<PhotoItem> items = new ArrayList<>();
    public final Set<PhotoItem> selectedItems = new CopyOnWriteArraySet<>();
    private int state;
    private PhotoSelectionListener listener;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public PhotoSelectionListener getListener() {
        return listener;
    }

    public void setListener(PhotoSelectionListener listener) {
        this.listener = listener;
    }
}
