/*
 * Turns a list of RecommendItem entries into checkable app rows for a RecyclerView. setItems
 * replaces the adapter's own list. onBindViewHolder draws the icon, name and checkbox, and tags
 * each row with its position so the shared AppCheckClickListener can flip that item. setAllChecked
 * and the click listener both report the checked count and total to an optional
 * AppSelectionListener. getCheckedItems gathers the checked items in list order.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.shark.config.SharkConfig;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.apprecommend.RecommendItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppRecommendAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * A single instance serves every row; it finds its row through the position tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener itemClickListener = new AppCheckClickListener(this);
    /**
     * Package-visible so AppCheckClickListener can read and toggle items directly; it starts
     * empty, so getItemCount is 0 until setItems runs.
     */
    ArrayList<RecommendItem> items = new ArrayList<>(0);
    /**
     * May stay null; each caller checks for null before notifying.
     */
    AppSelectionListener listener;

    public AppRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.download_app_item_app, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        RecommendItem item = this.items.get(position);

        // Glide cancels any earlier request aimed at the same ImageView, so a recycled row is not
        // overwritten by the previous item's late icon.
        Glide.with(this.context).load(item.iconUrl).into(holder.icon);

        // Items from the "_54" / "_35" sources are marked as commercial
        if (SharkConfig.offlineMode && !TextUtils.isEmpty(item.md5) && (item.md5.endsWith("_54") || item.md5.endsWith("_35"))) {
            // This branch runs only when SharkConfig.offlineMode is set and md5 is non-empty; for
            // example, an md5 ending "_54" gets the prefix but one ending "_540" does not.
            holder.name.setText("【商】" + item.appName);
        } else {
            holder.name.setText(item.appName);
        }
        holder.checkBox.setImageResource(item.checked ? R.drawable.checkbox_on : R.drawable.checkbox_off);

        // The position is rewritten on every bind because holders move between positions, and
        // AppCheckClickListener trusts this tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this.itemClickListener);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Copies the elements into the existing list, so later adds or removals on the caller's list
     * are not seen; it then redraws all rows but does not notify the selection listener.
     */
    public void setItems(ArrayList<RecommendItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Gives every item the same state, redraws all rows, then reports all or none as checked; for
     * example, with 5 items true reports (5, 5) and false reports (0, 5).
     */
    public void setAllChecked(boolean checked) {
        Iterator<RecommendItem> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().checked = checked;
        }
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onSelectionChanged(checked ? this.items.size() : 0, this.items.size());
        }
    }

    /**
     * Builds a new list of the checked items in display order; it is empty when nothing is
     * checked.
     */
    public ArrayList<RecommendItem> getCheckedItems() {
        ArrayList<RecommendItem> list = new ArrayList<>();
        Iterator<RecommendItem> it = this.items.iterator();
        while (it.hasNext()) {
            RecommendItem item = it.next();
            if (item.checked) {
                list.add(item);
            }
        }
        return list;
    }

    public void setListener(AppSelectionListener l) {
        this.listener = l;
    }

    /**
     * Holds the icon, name and checkbox views of download_app_item_app, looked up once when the
     * holder is created.
     */
    final class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkBox;
        private ImageView icon;
        private TextView name;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.item_app_icon);
            this.name = itemView.findViewById(R.id.item_app_name);
            this.checkBox = itemView.findViewById(R.id.item_app_check);
        }
    }

    public interface AppSelectionListener {
        /**
         * Callers pass the checked count and the item total.
         */
        void onSelectionChanged(int checkedCount, int totalCount);
    }
}
