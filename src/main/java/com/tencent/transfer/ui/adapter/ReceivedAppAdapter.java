/*
 * Shows SoftRecord entries as checkable app rows in a RecyclerView. The constructor copies the
 * records into the adapter's own list. Each bind draws the name, icon and checkbox, and tags both
 * the checkbox and the whole row with the position. A checkbox tap goes to
 * ReceivedAppCheckListener, which flips the record and reports the selection; a row tap goes to a
 * ReceivedAppDetailListener built with this adapter. setAllChecked and getCheckedItems work on the
 * same list and report to the optional OnSelectionChangedListener.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.wscl.device.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReceivedAppAdapter extends RecyclerView.Adapter {
    /**
     * A single instance is shared by every row's checkbox and finds its record through the Integer
     * position tag.
     */
    private final View.OnClickListener checkClickListener = new ReceivedAppCheckListener(this);
    final Context context;
    /**
     * Package-visible so the click listeners can read and flip records; it holds the adapter's
     * copy of the constructor's records.
     */
    final ArrayList<SoftRecord> items = new ArrayList<>(0);
    /**
     * Optional; while it is null, selection changes are simply not reported.
     */
    OnSelectionChangedListener listener;
    /**
     * A single instance is shared by every row and reads the same position tag as the checkbox
     * listener.
     */
    private final View.OnClickListener itemClickListener = new ReceivedAppDetailListener(this);

    /**
     * Holds the icon, name and checkbox views of download_app_item_app, looked up once per holder.
     */
    final class ReceivedAppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView checkBox;
        private final ImageView icon;
        private final TextView name;

        ReceivedAppViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.item_app_icon);
            this.name = (TextView) itemView.findViewById(R.id.item_app_name);
            this.checkBox = (ImageView) itemView.findViewById(R.id.item_app_check);
        }
    }

    /**
     * addAll copies the element references, so later adds or removals on records do not reach the
     * adapter, but each SoftRecord object is shared with the caller.
     */
    public ReceivedAppAdapter(Context context, ArrayList<SoftRecord> records) {
        this.context = context;
        this.items.addAll(records);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivedAppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.download_app_item_app, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReceivedAppViewHolder holder = (ReceivedAppViewHolder) viewHolder;
        SoftRecord item = this.items.get(position);
        // The row text is the record's description; the record's name is used below only as the
        // icon source.
        holder.name.setText(item.description);
        // Embedded icon bytes take priority, and bytes that fail to decode give a null bitmap.
        // Otherwise the icon loads from item.name through Glide with the app context.
        Glide.with(SdkGlobals.appContext).clear(holder.icon);
        // The clear call just above cancels any Glide load still pending for this recycled view,
        // so a late result for an earlier record cannot replace the icon chosen here.
        if (item.iconBytes != null && item.iconBytes.length > 0) {
            holder.icon.setImageBitmap(BitmapFactory.decodeByteArray(item.iconBytes, 0, item.iconBytes.length));
        } else if (!StringUtil.isBlank(item.name)) {
            Glide.with(SdkGlobals.appContext).load(item.name).into(holder.icon);
        } else {
            // With neither bytes nor a name the icon is emptied, so a recycled view keeps no
            // earlier picture.
            holder.icon.setImageDrawable(null);
        }
        holder.checkBox.setImageResource(item.checked ? R.drawable.checkbox_on : R.drawable.checkbox_off);
        // The checkbox and the row get the same position tag; both tags are rewritten on each bind
        // because holders are reused.
        holder.checkBox.setTag(Integer.valueOf(position));
        holder.checkBox.setOnClickListener(this.checkClickListener);
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(this.itemClickListener);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Gives every record the same state, redraws all rows, then reports all or none as checked;
     * for example, with 4 records true reports (4, 4) and false reports (0, 4).
     */
    public final void setAllChecked(boolean checked) {
        Iterator<SoftRecord> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().checked = checked;
        }
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onSelectionChanged(checked ? this.items.size() : 0, this.items.size());
        }
    }

    /**
     * Builds a new list of the checked records in display order; it is empty when nothing is
     * checked.
     */
    public final ArrayList<SoftRecord> getCheckedItems() {
        ArrayList<SoftRecord> records = new ArrayList<>();
        Iterator<SoftRecord> it = this.items.iterator();
        while (it.hasNext()) {
            SoftRecord next = it.next();
            if (next.checked) {
                records.add(next);
            }
        }
        return records;
    }

    public final void setListener(OnSelectionChangedListener onSelectionChangedListener) {
        this.listener = onSelectionChangedListener;
    }

    /**
     * Callers pass the checked count and the item total.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int checkedCount, int totalCount);
    }
}
