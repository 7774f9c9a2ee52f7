package com.tencent.transfer.clean.model.photo;

import android.graphics.drawable.BitmapDrawable;

/**
 * One photo of a photo-clean result. groupId, similarIndex (from 1) and similarCount place it in
 * its group of similar photos; similarCount is 0 outside the similar scan.
 */
public class PhotoItem {
    public interface OnItemClickListener {
        void onItemClick(PhotoGroup group, PhotoItem item);
    }

    public int id;
    /** 0: a photo. */
    public int type;
    public long size;
    public long time;
    public int groupId;
    public int similarIndex;
    public int similarCount;
    public BitmapDrawable bitmapDrawable;
    private String path;
    private boolean selected;
    private OnItemClickListener listener;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
