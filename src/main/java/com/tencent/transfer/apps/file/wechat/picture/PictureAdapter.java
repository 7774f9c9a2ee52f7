/*
 * Binds SelectableFile entries to a grid of square thumbnails, each with a checkbox that shows
 * only in selection mode. A full bind loads the image with Glide. A bind with a non-empty payload
 * redraws only the checkbox. Clicks go to a PictureClickListener, which toggles the item and
 * reports to the OnItemActionListener.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.transfer.R;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter {
    private static final String TAG = "n";
    /**
     * Computed once when the class loads, so every cell is a quarter of the screen width measured
     * at that time.
     */
    private static int columnWidth = ScreenUtils.getScreenWidth() / 4;
    private Context context;
    /**
     * The list is stored as passed in, so checked flags changed elsewhere show on the next bind.
     */
    List<SelectableFile> items;
    OnItemActionListener listener;
    boolean selectionMode = false;

    /**
     * In selection mode a click calls onItemSelected or onItemDeselected, depending on the item's
     * new checked state; otherwise it calls onItemClicked.
     */
    public static interface OnItemActionListener {
        void onItemSelected(int position);

        void onItemDeselected(int position);

        void onItemClicked(int position);
    }

    static final class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;
        ImageView thumbnail;

        PictureViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img);
            this.checkBox = (ImageView) view.findViewById(R.id.checkbox);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PictureViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        PictureViewHolder viewHolder = (PictureViewHolder) holder;
        // An empty payload list means a full rebind, including image loading. Any payload only
        // swaps the checkbox drawable, which makes bulk check changes cheap.
        if (payloads.isEmpty()) {
            bindItem(viewHolder, position);
            return;
        }
        viewHolder.checkBox.setBackgroundResource(this.items.get(position).checked ? R.drawable.checkbox_select : R.drawable.checkboxblack_nor);
    }

    public PictureAdapter(Context context, List<SelectableFile> list) {
        this.context = context;
        this.items = list;
    }

    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public final void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    private void bindItem(PictureViewHolder viewHolder, int position) {
        new StringBuilder().append(position).append(" : ").append(this.items.get(position).fileInfo.path);
        com.bumptech.glide.Glide.with(this.context).load(this.items.get(position).fileInfo.path).into(viewHolder.thumbnail);
        // The checkbox is visible and reflects the checked flag only in selection mode; otherwise
        // it takes no space.
        if (this.selectionMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setBackgroundResource(this.items.get(position).checked ? R.drawable.checkbox_select : R.drawable.checkboxblack_nor);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // A new listener is made on each bind and holds this position and holder.
        viewHolder.itemView.setOnClickListener(new PictureClickListener(this, position, viewHolder));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_wechat_picture_select, viewGroup, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Width and height are both set to columnWidth, so every thumbnail is square.
        layoutParams.width = columnWidth;
        layoutParams.height = columnWidth;
        imageView.setLayoutParams(layoutParams);
        return new PictureViewHolder(itemView);
    }
}
