/*
 * RecyclerView adapter for the recycle bin's CleanImageItem list. Each holder is a FrameLayout
 * with the image filling it and a check mark in the top end corner. A tap flips the item's
 * selected flag, redraws the mark and reports to the callback, while a long press only reports.
 * setData swaps the list without notifying, so the caller refreshes the view.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.transfer.R;
import com.tencent.transfer.clean.model.recycle.CleanImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Square thumbnails of the recycle bin, each with a check mark in its corner.
 */
public class RecoverImageAdapter extends RecyclerView.Adapter<RecoverImageAdapter.Holder> {
    private final Context context;
    /**
     * May be null; getItemCount then reports 0 and nothing is bound.
     */
    private ArrayList<CleanImageItem> items;
    private final RecoverListCallback callback;

    public RecoverImageAdapter(Context context, ArrayList<CleanImageItem> items, RecoverListCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    public void setData(ArrayList<CleanImageItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell height is a quarter of the parent's width, or of the screen width before the
        // parent is measured; 1080 px gives 270. Width is match_parent, so cells come out square
        // when the layout manager gives each a quarter of the width.
        int side = parent.getWidth() > 0 ? parent.getWidth() / 4 : context.getResources().getDisplayMetrics().widthPixels / 4;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        cell.setPadding(2, 2, 2, 2);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView check = new ImageView(context);
        // The mark is a quarter of the cell side, so 270 gives 67 px.
        int checkSide = side / 4;
        cell.addView(check, new FrameLayout.LayoutParams(checkSide, checkSide, Gravity.TOP | Gravity.END));
        return new Holder(cell, image, check);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final CleanImageItem item = items.get(position);
        // The thumbnail is loaded from the item's file path.
        Glide.with(context).load(new File(item.path)).into(holder.image);
        holder.check.setImageResource(item.selected ? R.drawable.checkbox_n_on : R.drawable.check_radio_light_blue);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item itself holds the selection, so the next bind reads it back and the mark
                // survives recycling.
                item.selected = !item.selected;
                holder.check.setImageResource(item.selected ? R.drawable.checkbox_n_on : R.drawable.check_radio_light_blue);
                if (callback != null) {
                    // The position is read at tap time instead of the bound one because items may
                    // have moved since binding; it can be RecyclerView.NO_POSITION (-1) while the
                    // holder is being removed.
                    callback.onSelectionChanged(holder.getAdapterPosition(), v, item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onItemLongClick(holder.getAdapterPosition(), v, item);
                }
                // Returning true consumes the long press so it does not also count as a tap.
                return true;
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;

        Holder(View itemView, ImageView image, ImageView check) {
            super(itemView);
            this.image = image;
            this.check = check;
        }
    }
}
