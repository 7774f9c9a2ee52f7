/*
 * Feeds a RecyclerView with RecommendItem rows, each showing an icon, a name and a check box, and
 * keeps the check state on the items themselves. Items are only appended, through addItems.
 * selectAll and ToggleCheckListener change check flags, then report the checked and total counts
 * to the single OnItemCheckListener if one is set. A full bind loads the icon and wires the click
 * handlers, while a bind with a payload only redraws the check box, which lets selectAll refresh
 * rows without reloading icons.
 */
package com.tencent.transfer.apps.apprecommend;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.sdk.config.SdkGlobals;
import com.tencent.transfer.R;
import com.tencent.wscl.device.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, for Glide requests, and by AppDetailClickListener to start the
     * detail screen.
     */
    Context context;
    /**
     * Starts empty; row positions index straight into this list, and other classes in the package
     * read it directly.
     */
    ArrayList<RecommendItem> items = new ArrayList<>(0);
    /**
     * May stay null; every report checks for it before calling.
     */
    OnItemCheckListener selectionListener;

    /**
     * Caches the three child views so binding does not look them up again.
     */
    final class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkView;
        private ImageView iconView;
        private TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.app_recommend_item2_icon);
            this.nameView = (TextView) itemView.findViewById(R.id.app_recommend_item2_name);
            this.checkView = (ImageView) itemView.findViewById(R.id.app_recommend_item2_check);
        }
    }

    public interface OnItemCheckListener {
        /**
         * Receives how many items are checked and how many exist, e.g. (2, 5) after checking two
         * of five.
         */
        void onCheckedCountChanged(int checkedCount, int totalCount);
    }

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.app_recommend_item, parent, false));
    }

    /**
     * Appends without notifying the RecyclerView; UpdateListRunnable sets the adapter right after
     * adding, and that makes the list draw the new rows.
     */
    public void addItems(ArrayList<RecommendItem> newItems) {
        this.items.addAll(newItems);
    }

    public void setSelectionListener(OnItemCheckListener listener) {
        this.selectionListener = listener;
    }

    public void selectAll(boolean sel) {
        int checkedNumber = 0;
        Iterator<RecommendItem> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().checked = sel;
        }
        // The non-empty payload routes each row to the partial bind below, so only the check boxes
        // are redrawn.
        notifyItemRangeChanged(0, this.items.size(), (Object) 1);
        if (this.selectionListener != null) {
            OnItemCheckListener onItemCheckListener = this.selectionListener;
            // No recount is needed: all items now share the same flag, so the count is either the
            // list size or 0.
            if (sel) {
                checkedNumber = this.items.size();
            }
            onItemCheckListener.onCheckedCountChanged(checkedNumber, this.items.size());
        }
    }

    /**
     * Returns a new list in display order that holds the same item objects, so changes to them
     * show in the adapter.
     */
    public ArrayList<RecommendItem> getCheckedItems() {
        ArrayList<RecommendItem> checkedItems = new ArrayList<>();
        Iterator<RecommendItem> it = this.items.iterator();
        while (it.hasNext()) {
            RecommendItem item = it.next();
            if (item.checked) {
                checkedItems.add(item);
            }
        }
        return checkedItems;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        AppViewHolder avh = (AppViewHolder) holder;
        // RecyclerView passes an empty payload list for ordinary binds, and those take the full
        // path.
        if (payloads == null || payloads.size() <= 0) {
            bindItem(avh, position);
        } else {
            // A payload update only refreshes the check state
            avh.checkView.setImageResource(this.items.get(position).checked ? R.drawable.checkbox_on : R.drawable.checkbox_off);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AppViewHolder) holder, position);
    }

    private void bindItem(AppViewHolder avh, int position) {
        RecommendItem item = this.items.get(position);
        // The icon comes from its URL, else from embedded bytes, else from a bundled asset
        if (StringUtil.isBlank(item.iconUrl)) {
            // Clearing any pending Glide request matters because holders are recycled: a load
            // started for an earlier row could otherwise finish into this view.
            com.bumptech.glide.Glide.with(this.context).clear(avh.iconView);
            avh.iconView.setImageDrawable(null);
            // When neither bytes nor an asset name is set, the view stays empty after the clear
            // above.
            if (item.iconBytes == null || item.iconBytes.length <= 0) {
                Bitmap bitmap = null;
                if (!StringUtil.isBlank(this.items.get(position).iconAssetName)) {
                    AssetManager am = SdkGlobals.appContext.getResources().getAssets();
                    try {
                        // Asset names are relative to the recommendappicon folder; if opening
                        // fails, the error is printed and the view gets a null bitmap.
                        InputStream inputStream = am.open("recommendappicon/" + this.items.get(position).iconAssetName);
                        bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    avh.iconView.setImageBitmap(bitmap);
                }
            } else {
                avh.iconView.setImageBitmap(BitmapFactory.decodeByteArray(item.iconBytes, 0, item.iconBytes.length));
            }
        } else {
            com.bumptech.glide.Glide.with(this.context).load(item.iconUrl).into(avh.iconView);
        }
        avh.nameView.setText(item.appName);
        avh.checkView.setImageResource(item.checked ? R.drawable.checkbox_on : R.drawable.checkbox_off);
        // The position tag is how the one shared ToggleCheckListener knows which item to flip.
        avh.checkView.setTag(Integer.valueOf(position));
        avh.checkView.setOnClickListener(this.checkClickListener);
        // A new listener is made on each bind, since each one must hold its own item.
        avh.itemView.setOnClickListener(new AppDetailClickListener(this, item));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Field initializers run before the constructor body, so this one instance is ready from
     * construction and serves every row.
     */
    private View.OnClickListener checkClickListener = new ToggleCheckListener(this);
}
