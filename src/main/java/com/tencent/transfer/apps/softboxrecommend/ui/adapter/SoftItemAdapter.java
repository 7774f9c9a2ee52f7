/*
 * Base adapter for the softbox card grids. Each cell is a CheckedTextView built from the SoftItem
 * at that position. The list is held, not copied, and read at every getView, and the shared click
 * listener gets the item itself as the cell's tag.
 */
package com.tencent.transfer.apps.softboxrecommend.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.tencent.transfer.apps.softboxrecommend.object.SoftItem;
import com.tencent.transfer.download.object.DownloadState;

import java.util.List;

/**
 * Cells of a softbox card grid: the app's name, its progress while it downloads, and a check mark
 * on an item that is picked.
 */
public class SoftItemAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<SoftItem> items;
    protected final View.OnClickListener listener;

    public SoftItemAdapter(Context context, List<SoftItem> items, View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is a CheckedTextView, otherwise builds a new one.
        CheckedTextView cell = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(context);
        SoftItem item = items.get(position);
        // Running and paused items show the name over their percentage, as in "Maps\n42%"; every
        // other state shows the name alone.
        if (item.state == DownloadState.RUNNING || item.state == DownloadState.PAUSE) {
            cell.setText(item.name + "\n" + item.progress + "%");
        } else {
            cell.setText(item.name);
        }
        // The check box shows only for checkable items still in CHECK. The off image is set first
        // and swapped for the on image when the item is selected. Other items have their check
        // mark cleared, which matters for reused cells.
        if (item.checkable && item.state == DownloadState.CHECK) {
            cell.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
            cell.setChecked(item.selected);
            if (item.selected) {
                cell.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
            }
        } else {
            cell.setCheckMarkDrawable(null);
        }
        if (listener != null) {
            // The tag lets the listener find which item was tapped.
            cell.setTag(item);
            cell.setOnClickListener(listener);
        }
        return cell;
    }
}
