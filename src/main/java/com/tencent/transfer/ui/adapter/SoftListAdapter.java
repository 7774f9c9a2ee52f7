/*
 * Feeds a list of CheckableItem entries to an AdapterView as rows with an icon, a name and a
 * checkbox. getView reuses convertView and the SoftListViewHolder kept in its plain tag, draws the
 * item, and stores the position under the key R.layout.one_soft_list_layout. The shared
 * SoftListItemClickListener reads that key back and passes the item to the OnItemActionListener.
 * The caller's list is held, not copied.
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
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.component.CheckableItem;

import java.util.List;

public final class SoftListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The list passed to the constructor; nothing in this adapter adds to it or removes from it.
     */
    private List<CheckableItem> items;
    private View.OnClickListener itemClickListener = new SoftListItemClickListener(this);
    /**
     * Package-visible for SoftListItemClickListener, which checks it for null before use.
     */
    OnItemActionListener listener;

    private final class SoftListViewHolder {
        ImageView icon;
        ImageView checkBox;
        TextView name;

        /* synthetic */ SoftListViewHolder(byte b) {
            this();
        }

        private SoftListViewHolder() {
        }
    }

    public SoftListAdapter(Context context, OnItemActionListener listener, List<CheckableItem> items) {
        this.listener = listener;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the row slot rather than the item.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        SoftListViewHolder holder;
        // Only a new view is inflated and has its children looked up; a recycled view already
        // carries its holder in the plain tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.one_soft_list_layout, null);
            holder = new SoftListViewHolder((byte) 0);
            holder.icon = (ImageView) convertView.findViewById(R.id.soft_icon_btn);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.soft_select);
            holder.name = (TextView) convertView.findViewById(R.id.soft_name);
            convertView.setTag(holder);
        } else {
            holder = (SoftListViewHolder) convertView.getTag();
        }
        String name = this.items.get(position).name;
        if (this.items.get(position).selected) {
            holder.checkBox.setImageResource(R.drawable.checkbox_on);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_off);
        }
        TextView textView = holder.name;
        // A null name shows as empty text, and a trailing ".apk" in any letter case is dropped;
        // for example, "Maps.APK" shows as "Maps".
        if (name == null) {
            name = "";
        } else if (name.toLowerCase().endsWith(".apk")) {
            name = name.substring(0, name.length() - 4);
        }
        textView.setText(name);
        holder.icon.setImageDrawable(this.items.get(position).icon);
        convertView.setOnClickListener(this.itemClickListener);
        // The keyed tag sits beside the holder tag on the same view. It is rewritten each time
        // because a recycled view may now show another position.
        convertView.setTag(R.layout.one_soft_list_layout, Integer.valueOf(position));
        return convertView;
    }
}
