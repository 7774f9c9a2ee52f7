/*
 * Shows CheckableItem entries in a RecyclerView, followed by a run of empty filler rows.
 * getItemViewType splits positions into real items and fillers, onCreateViewHolder inflates a
 * different layout for each, and onBindViewHolder fills in only real items. On a real row, a
 * checkbox tap goes through the shared SoftItemClickListener to the OnItemActionListener. A tap on
 * the rest of the row opens the detail screen through SoftDetailClickListener.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.component.CheckableItem;

import java.util.List;

public final class SoftRecyclerAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener = new SoftItemClickListener(this);
    /**
     * The caller's list, held by reference from the constructor; SoftItemClickListener reads items
     * from it by position.
     */
    List<CheckableItem> items;
    OnItemActionListener listener;
    /**
     * View type codes, set in the constructor: 0 for a real item row and 1 for an empty filler
     * row.
     */
    private final int typeEmpty;
    private final int typeItem;

    final class SoftViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;
        ImageView icon;
        TextView name;

        public SoftViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SoftRecyclerAdapter(Context context, OnItemActionListener listener, List<CheckableItem> items) {
        this.typeItem = 0;
        this.typeEmpty = 1;
        this.listener = listener;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than typeEmpty gets the item layout and its three child views; a filler
        // holder leaves those fields null, so it must stay out of the item branch of
        // onBindViewHolder.
        if (viewType != this.typeEmpty) {
            View v = this.inflater.inflate(R.layout.one_soft_list_layout, parent, false);
            viewHolder = new SoftViewHolder(v);
            ((SoftViewHolder) viewHolder).icon = (ImageView) v.findViewById(R.id.soft_icon_btn);
            ((SoftViewHolder) viewHolder).checkBox = (ImageView) v.findViewById(R.id.soft_select);
            ((SoftViewHolder) viewHolder).name = (TextView) v.findViewById(R.id.soft_name);
        } else {
            viewHolder = new SoftViewHolder(this.inflater.inflate(R.layout.layout_empty_software, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        // Filler rows have nothing to bind.
        if (getItemViewType(position) != this.typeEmpty) {
            SoftViewHolder holder = (SoftViewHolder) itemHolder;
            // The shown name comes from the item's id through FileUtils.getFileName, not from the
            // item's name field as in SoftListAdapter.
            String name = FileUtils.getFileName(this.items.get(position).id);
            if (this.items.get(position).selected) {
                holder.checkBox.setImageResource(R.drawable.checkbox_on);
            } else {
                holder.checkBox.setImageResource(R.drawable.checkbox_off);
            }
            TextView textView = holder.name;
            // A null name shows as empty text, and a trailing ".apk" in any letter case is
            // dropped; for example, "Notes.apk" shows as "Notes".
            if (name == null) {
                name = "";
            } else if (name.toLowerCase().endsWith(".apk")) {
                name = name.substring(0, name.length() - 4);
            }
            textView.setText(name);
            holder.icon.setImageDrawable(this.items.get(position).icon);
            // Only the checkbox carries the position, under the layout-id key that
            // SoftItemClickListener reads.
            holder.checkBox.setTag(R.layout.one_soft_list_layout, Integer.valueOf(position));
            holder.checkBox.setOnClickListener(this.itemClickListener);

            CheckableItem item = this.items.get(position);
            // A new listener on each bind captures this item and holder, so the row opens the item
            // bound now even after the holder is reused.
            holder.itemView.setOnClickListener(new SoftDetailClickListener(this, item, holder));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing at all, not even the fillers.
        if (this.items == null || this.items.isEmpty()) {
            return 0;
        }
        // Eight empty placeholder rows follow the real items
        return this.items.size() + 8;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 11: positions 0 to 2 return typeItem and positions 3 to 10
        // return typeEmpty.
        if (position < this.items.size()) {
            return this.typeItem;
        }
        return this.typeEmpty;
    }
}
