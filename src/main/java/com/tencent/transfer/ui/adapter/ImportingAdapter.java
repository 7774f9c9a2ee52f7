/*
 * RecyclerView adapter for the import progress list, with one row per ImportItem showing an icon
 * and label for its data type, the item count and a status. Rows are appended with addItems and
 * updated in place by markRunning and markDone. Those two find the first item of a given
 * UTransferDataType and call notifyDataSetChanged, so every visible row is rebound.
 * onBindViewHolder maps the numeric status to a fixed text for 0, 1 and 3, and to a done icon with
 * no text for 2.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.transfer.R;
import com.tencent.transfer.sdk.access.UTransferDataType;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImportingAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty and only grows; nothing here removes items.
     */
    private ArrayList<ImportItem> items = new ArrayList<>(0);

    public ImportingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must trigger a refresh before the
     * new rows appear.
     */
    public final void addItems(ArrayList<ImportItem> importItems) {
        this.items.addAll(importItems);
    }

    /**
     * Only the first item with this type is changed. If it is already running (status 1), nothing
     * changes and notifyDataSetChanged() is not called.
     */
    public final void markRunning(UTransferDataType uTransferDataType) {
        Iterator<ImportItem> it = this.items.iterator();
        while (true) {
            if (it.hasNext()) {
                ImportItem next = it.next();
                // Enum values are compared by identity; items of other types are skipped.
                if (next.type == uTransferDataType) {
                    if (next.status != 1) {
                        next.status = 1;
                        notifyDataSetChanged();
                        return;
                    } else {
                        return;
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Unlike markRunning, this always sets status 2 on the first match and calls notifyDataSetChanged(), even if the
     * item was already done.
     */
    public final void markDone(UTransferDataType uTransferDataType) {
        Iterator<ImportItem> it = this.items.iterator();
        while (true) {
            if (it.hasNext()) {
                ImportItem next = it.next();
                if (next.type == uTransferDataType) {
                    // The previous status is overwritten without being checked, so an item in
                    // status 3 also becomes done.
                    next.status = 2;
                    notifyDataSetChanged();
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new ImportingHolder(LayoutInflater.from(this.context).inflate(R.layout.importing_item, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImportingHolder importingHolder = (ImportingHolder) viewHolder;
        ImportItem importItem = this.items.get(position);
        // The count is followed by a fixed suffix character.
        importingHolder.count.setText(importItem.count + "\u9879");
        // A type without a case here leaves the icon and name from whatever row this holder showed
        // before.
        switch (importItem.type) {
            case TRANSFER_PHOTO:
                importingHolder.icon.setImageResource(R.drawable.import_image);
                importingHolder.name.setText("\u56fe\u7247");
                break;
            case TRANSFER_CALENDAR:
                importingHolder.icon.setImageResource(R.drawable.import_calendar);
                importingHolder.name.setText("\u65e5\u5386");
                break;
            case TRANSFER_CALLLOG:
                importingHolder.icon.setImageResource(R.drawable.import_call_log);
                importingHolder.name.setText("\u901a\u8bdd\u8bb0\u5f55");
                break;
            case TRANSFER_CONTACT:
                importingHolder.icon.setImageResource(R.drawable.import_contact);
                importingHolder.name.setText("\u8054\u7cfb\u4eba");
                break;
            case TRANSFER_SMS:
                importingHolder.icon.setImageResource(R.drawable.import_sms);
                importingHolder.name.setText("\u77ed\u4fe1");
                break;
            case TRANSFER_MUSIC:
                importingHolder.icon.setImageResource(R.drawable.import_music);
                importingHolder.name.setText("\u97f3\u4e50");
                break;
            case TRANSFER_VIDEO:
                importingHolder.icon.setImageResource(R.drawable.import_video);
                importingHolder.name.setText("\u89c6\u9891");
                break;
        }
        // Each status case sets or clears the compound drawables, because a recycled holder may
        // still carry the done icon from a status-2 row; e.g. a holder that showed status 2 and
        // now binds status 1 gets its text back and its icon removed.
        switch (importItem.status) {
            case 0:
                importingHolder.status.setText("\u7b49\u5f85\u5bfc\u5165\u2026");
                importingHolder.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                return;
            case 1:
                importingHolder.status.setText("\u6b63\u5728\u5bfc\u5165\u2026");
                importingHolder.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                return;
            case 2:
                importingHolder.status.setText("");
                // Status 2 replaces the text with the done icon drawn at the left edge.
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.import_done);
                importingHolder.status.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
                return;
            case 3:
                importingHolder.status.setText("\u6743\u9650\u53d7\u9650");
                importingHolder.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                return;
            // Any other status leaves the previous text and drawable untouched.
            default:
                return;
        }
    }

    /**
     * Caches the four child views so that each bind avoids findViewById.
     */
    final class ImportingHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView status;
        private TextView count;

        public ImportingHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.importing_item_icon);
            this.name = (TextView) view.findViewById(R.id.importing_item_name);
            this.count = (TextView) view.findViewById(R.id.importing_item_count);
            this.status = (TextView) view.findViewById(R.id.importing_item_status);
        }
    }
}
