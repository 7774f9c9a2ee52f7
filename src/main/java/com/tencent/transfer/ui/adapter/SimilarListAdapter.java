package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.transfer.clean.model.photo.PhotoGroup;

import java.util.List;

/**
 * The groups of similar photos, each under a header with its size; tells the callback which group
 * comes into view, and hands it the taps on photos.
 */
public class SimilarListAdapter extends PhotoGridAdapter {
    final PhotoItemClickListener callback;

    public SimilarListAdapter(Context context, PhotoItemClickListener callback, List<PhotoGroup> groups) {
        super(context, groups, true);
        this.callback = callback;
    }

    @Override
    String title(PhotoGroup group) {
        return group.items.size() + "张相似照片";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        callback.onItemShown(position, groups.get(position));
        return super.getView(position, convertView, parent);
    }
}
