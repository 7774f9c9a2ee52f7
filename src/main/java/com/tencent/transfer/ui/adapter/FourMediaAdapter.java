/*
 * ListView adapter that shows one row per TransferItemInfo group: a title, a formatted count line,
 * a checkbox image chosen by the item's checked flag, and a thumbnail. getView reuses row views
 * through a FourMediaHolder kept in the row's tag. It also writes the row position onto the
 * checkbox and the layout, so the shared CheckClickListener and ItemClickListener can map a tap
 * back to getItem and the OnItemActionListener. The list is stored as passed, not copied.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.TransferItemInfo;

import java.util.ArrayList;
import java.util.List;

public final class FourMediaAdapter extends BaseAdapter {
    /**
     * One listener instance is shared by every row; each reads the position from the clicked
     * view's tag.
     */
    private View.OnClickListener checkClickListener = new CheckClickListener(this);
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    /**
     * Package-visible so the click listeners can reach it; when null, taps are ignored.
     */
    OnItemActionListener listener;
    private List<TransferItemInfo> items;

    public FourMediaAdapter(Context context, OnItemActionListener onItemActionListener, List<TransferItemInfo> list) {
        this.context = context;
        this.listener = onItemActionListener;
        this.items = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the item if the
        // list is reordered.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        FourMediaHolder fourMediaHolder;
        // A null view means no recycled row is available, so a new one is inflated and its child
        // views cached in a holder; otherwise the holder stored in the tag is reused and every
        // field below is overwritten.
        if (view == null) {
            view = this.inflater.inflate(R.layout.four_media_list_layout, null);
            fourMediaHolder = new FourMediaHolder();
            fourMediaHolder.image = (ImageView) view.findViewById(R.id.image);
            fourMediaHolder.title = (TextView) view.findViewById(R.id.title);
            fourMediaHolder.count = (TextView) view.findViewById(R.id.num);
            fourMediaHolder.checkbox = (ImageView) view.findViewById(R.id.checkbox);
            fourMediaHolder.layout = view.findViewById(R.id.layout);
            view.setTag(fourMediaHolder);
        } else {
            fourMediaHolder = (FourMediaHolder) view.getTag();
        }
        fourMediaHolder.title.setText(this.items.get(position).summary);
        // The string resource is formatted with the item's count and type as its two arguments.
        fourMediaHolder.count.setText(view.getContext().getResources().getString(R.string.four_select_count, Integer.valueOf(this.items.get(position).count), Integer.valueOf(this.items.get(position).type)));
        fourMediaHolder.checkbox.setBackgroundResource(this.items.get(position).checked ? R.drawable.checkboxsel : R.drawable.checkboxnor);
        String title = this.items.get(position).title;
        List<String> paths = this.items.get(position).getItems();
        // Collects up to four paths that start with the item's title; e.g. title "/a" with paths
        // "/a/1.jpg", "/b/2.jpg", "/a/3.jpg" gives the first and third.
        ArrayList matchedPaths = new ArrayList();
        for (int index = 0; index < paths.size(); index++) {
            if (paths.get(index).startsWith(title)) {
                matchedPaths.add(paths.get(index));
                if (matchedPaths.size() == 4) {
                    break;
                }
            }
        }
        // Only the first match is loaded as the thumbnail; with no match Glide receives null.
        com.bumptech.glide.Glide.with(this.context).load(matchedPaths.isEmpty() ? null : matchedPaths.get(0)).into(fourMediaHolder.image);
        fourMediaHolder.checkbox.setOnClickListener(this.checkClickListener);
        // Tags are rewritten on every bind because a recycled view still carries the position of
        // its previous row.
        fourMediaHolder.checkbox.setTag(Integer.valueOf(position));
        fourMediaHolder.layout.setOnClickListener(this.itemClickListener);
        fourMediaHolder.layout.setTag(Integer.valueOf(position));
        return view;
    }

    final class FourMediaHolder {
        ImageView checkbox;
        ImageView image;
        View layout;
        TextView count;
        TextView title;

        FourMediaHolder() {
        }
    }
}
