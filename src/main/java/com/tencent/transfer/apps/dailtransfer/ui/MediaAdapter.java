/*
 * Flattens an ordered map of media groups into one row list, a header per group followed by its
 * files, and serves those rows to a RecyclerView through views built in code. addGroup and refresh
 * rebuild rows and spanIndexes together, so both lists keep the same length and follow the map's
 * order. A change to a group's files shows only after refresh. Header taps pass the whole group to
 * MediaGroup.setAllSelected, while photo taps flip one file and then either notify the callback or
 * refresh locally.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.component.MediaGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album detail grid: each day group is one full-width header row (tap toggles the whole day)
 * followed by its photos (tap toggles one photo). Selection changes are told to the callback.
 */
final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values, and onCreateViewHolder branches on them.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final MediaGroup.MediaGroupCallback callback;
    /**
     * Insertion order fixes the order of groups on screen, and addGroup makes every title key
     * unique.
     */
    private final Map<String, TransferType> groups = new LinkedHashMap<>();
    /** Rows in display order: a MediaGroup for a header, a MediaFile for a photo. */
    private final List<Object> rows = new ArrayList<>();
    /** For each row, its place within its group: 0 for the header, 1..5 for photos. */
    private final List<Integer> spanIndexes = new ArrayList<>();

    /**
     * The callback may be null, in which case photo taps refresh this adapter instead.
     */
    MediaAdapter(MediaGroup.MediaGroupCallback callback) {
        this.callback = callback;
    }

    /**
     * Appends a group; a title that is already used gets a number so no group is replaced.
     */
    final void addGroup(MediaGroup group) {
        String key = group.title;
        // Example: with "Today" and "Today#2" present, a new "Today" group tries those two keys
        // and is stored as "Today#3".
        for (int i = 2; groups.containsKey(key); i++) {
            key = group.title + "#" + i;
        }
        groups.put(key, (TransferType) group);
        refresh();
    }

    /**
     * Returns the live map, not a copy, so callers that change selection or files must call
     * refresh to rebuild rows.
     */
    final Map<String, TransferType> getGroups() {
        return groups;
    }

    /**
     * 0 for a header row; photos count 1 to 5 within their group, so only headers are multiples
     * of 6.
     */
    final int getSpanIndex(int position) {
        // An out-of-range position answers 1, the photo value, instead of throwing.
        if (position < 0 || position >= spanIndexes.size()) {
            return 1;
        }
        return spanIndexes.get(position);
    }

    final void refresh() {
        // Both lists are cleared and filled in step so that each index means the same row in each.
        rows.clear();
        spanIndexes.clear();
        for (TransferType type : groups.values()) {
            MediaGroup group = (MediaGroup) type;
            rows.add(group);
            spanIndexes.add(0);
            int i = 0;
            for (MediaFile file : group.files) {
                rows.add(file);
                // Example: a group of 7 files gives 0 for its header, then 1, 2, 3, 4, 5, 1, 2.
                spanIndexes.add(i % 5 + 1);
                i++;
            }
        }
        // A full change notice is used because any row may have moved.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // Any row that is not a MediaGroup is bound as a photo and cast to MediaFile.
        return rows.get(position) instanceof MediaGroup ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView title = new TextView(parent.getContext());
            // 12 dp converted to pixels, so a density of 2.0 gives 24 px of padding.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad, pad, pad);
            title.setTextColor(Color.BLACK);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(title) {
            };
        }
        // A cell is a quarter of the parent's width tall, so 1080 px gives 270 px. Before layout
        // the width is 0, and the height then falls back to wrap content.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The photo is child 0 and the check mark child 1; onBindViewHolder finds them by these
        // indexes, so the addView order must stay.
        ImageView check = new ImageView(parent.getContext());
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof MediaGroup) {
            final MediaGroup group = (MediaGroup) row;
            ((TextView) holder.itemView).setText(group.title);
            // A new listener is set on each bind because a holder can be reused for a different
            // group.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the group is told here; this branch calls neither refresh nor the
                    // callback.
                    group.setAllSelected(!group.isAllSelected());
                }
            });
            // Header rows stop here and skip the photo binding below.
            return;
        }
        final MediaFile file = (MediaFile) row;
        FrameLayout cell = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) cell.getChildAt(0);
        ImageView check = (ImageView) cell.getChildAt(1);
        // Glide loads the image from the file path into the reused view.
        Glide.with(image.getContext()).load(file.path).into(image);
        check.setImageResource(file.selected ? R.drawable.checkbox_n_on : R.drawable.checkbox_n_off);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the file object itself, so groups see the change without
                // any copy being made.
                file.selected = !file.selected;
                if (callback != null) {
                    callback.onSelectionChanged();
                } else {
                    refresh();
                }
            }
        });
    }
}
