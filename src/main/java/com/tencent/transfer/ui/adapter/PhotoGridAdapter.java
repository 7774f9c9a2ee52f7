/*
 * Lays out each PhotoGroup as one vertical row: a header text, then lines of up to four square
 * cells, each a quarter of the screen width wide. Views are built fresh on every getView, and each
 * cell loads its thumbnail through Glide. Selection lives on the PhotoItem; the adapter only flips
 * it and redraws the box. The context acts as the screen listener when it implements
 * PhotoItemClickListener.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.transfer.R;
import com.tencent.transfer.clean.model.photo.PhotoGroup;
import com.tencent.transfer.clean.model.photo.PhotoItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row per photo group: its header (the day, or the group's size) over a grid of its photos.
 * A tap on a photo goes to the photo's listener (else the screen's); with check boxes, a tap on a
 * box ticks the photo and tells the group's listener; a tap on the header tells the screen.
 */
public class PhotoGridAdapter extends BaseAdapter {
    /**
     * Photos per grid line; the screen width is also divided by it to get the cell side.
     */
    private static final int COLUMNS = 4;

    final Context context;
    final List<PhotoGroup> groups;
    /**
     * Whether each cell gets a check box; the two-argument constructor turns it on.
     */
    final boolean checkable;
    /**
     * Null when the context is not a PhotoItemClickListener, and then header taps and taps on
     * photos without their own listener do nothing.
     */
    final PhotoItemClickListener listener;

    public PhotoGridAdapter(Context context, List<PhotoGroup> groups) {
        this(context, groups, true);
    }

    public PhotoGridAdapter(Context context, List<PhotoGroup> groups, boolean checkable) {
        this.context = context;
        this.groups = groups;
        this.checkable = checkable;
        this.listener = context instanceof PhotoItemClickListener ? (PhotoItemClickListener) context : null;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The header of a group: the day of its photos. */
    String title(PhotoGroup group) {
        // Date reads group.time as epoch milliseconds; a subclass can override title to show a
        // different header.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(group.time));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoGroup group = groups.get(position);
        // convertView is ignored because a row's number of lines depends on its group's size, so
        // every row is built fresh.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setText(title(group));
        header.setPadding(24, 24, 24, 12);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupClick(position, group);
                }
            }
        });
        row.addView(header);
        // On a 1080 px wide screen each cell is 270 px square.
        int size = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        LinearLayout line = null;
        for (int i = 0; i < group.items.size(); i++) {
            // A new line starts at indexes 0, 4, 8 and so on, so a group of 6 photos gives lines
            // of 4 and 2; an empty group gets only its header.
            if (i % COLUMNS == 0) {
                line = new LinearLayout(context);
                row.addView(line);
            }
            line.addView(cell(group, group.items.get(i), size), new LinearLayout.LayoutParams(size, size));
        }
        return row;
    }

    private View cell(final PhotoGroup group, final PhotoItem item, int size) {
        FrameLayout cell = new FrameLayout(context);
        ImageView photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setPadding(2, 2, 2, 2);
        // override(size) asks Glide for a size by size image, center-cropped to match the cell.
        Glide.with(context).load(item.getPath()).apply(new RequestOptions().override(size).centerCrop()).into(photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A photo's own listener takes precedence over the screen listener.
                PhotoItem.OnItemClickListener target = item.getListener() != null ? item.getListener() : listener;
                if (target != null) {
                    target.onItemClick(group, item);
                }
            }
        });
        cell.addView(photo, new FrameLayout.LayoutParams(size, size));
        if (checkable) {
            final ImageView check = new ImageView(context);
            check.setImageResource(item.isSelected() ? R.drawable.checkbox_n_on : R.drawable.check_radio_light_blue);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model's flag is flipped first, so the redrawn box and the value passed
                    // to the group's listener both show the new state.
                    item.setSelected(!item.isSelected());
                    check.setImageResource(item.isSelected() ? R.drawable.checkbox_n_on : R.drawable.check_radio_light_blue);
                    if (group.getListener() != null) {
                        group.getListener().onSelectionChanged(group, item, item.isSelected());
                    }
                }
            });
            // The box is a quarter of the cell side, pinned to the top end corner; a 270 px cell
            // gives 67 px by integer division.
            cell.addView(check, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));
        }
        return cell;
    }
}
