/*
 * RecyclerView adapter for a grid of MediaFile thumbnails, each with a selection checkbox.
 * onCreateViewHolder sizes every image to a square a quarter of the screen wide, and bindItem
 * loads the image with Glide, center-cropped, and sets the checkbox state. ImageItemClickListener
 * turns a tap into onItemClick followed by notifyItemChanged. A bind with a non-empty payload list
 * refreshes only the checkbox drawable, and entries whose path is null render as blank cells that
 * ignore taps.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.MediaFile;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * One options object is reused for all loads, cropping each image to fill its square cell.
     */
    private com.bumptech.glide.request.RequestOptions imageOptions = new com.bumptech.glide.request.RequestOptions().centerCrop();
    /**
     * Package-visible so ImageItemClickListener can look up the tapped MediaFile.
     */
    ArrayList<MediaFile> items;
    OnItemActionListener listener;
    private View.OnClickListener itemClickListener = new ImageItemClickListener(this);
    /**
     * Computed once when the class loads; e.g. a 1080-pixel-wide screen gives 270-pixel cells.
     */
    private static int thumbnailSize = (ScreenUtils.getScreenWidth() / 4);

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ImageHolder) viewHolder, position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ImageHolder imageHolder = (ImageHolder) viewHolder;
        // An empty payload list means a full bind; any payload, whatever its content, is treated
        // as a selection change and only the checkbox is redrawn.
        if (payloads.isEmpty()) {
            bindItem(imageHolder, position);
        } else {
            imageHolder.checkbox.setBackgroundResource(this.items.get(position).selected ? R.drawable.checkbox_select : R.drawable.checkboxblack_nor);
        }
    }

    public ImageGridAdapter(Context context, ArrayList<MediaFile> mediaFiles, OnItemActionListener onItemActionListener) {
        this.context = context;
        this.items = mediaFiles;
        this.listener = onItemActionListener;
    }

    private void bindItem(ImageHolder imageHolder, int position) {
        MediaFile mediaFile = this.items.get(position);
        // A null path marks a placeholder: resource 0 clears the checkbox background and the
        // image, and removing the listener makes the cell ignore taps, while the tag is still set.
        if (mediaFile.path == null) {
            imageHolder.checkbox.setBackgroundResource(0);
            imageHolder.itemView.setTag(Integer.valueOf(position));
            imageHolder.itemView.setOnClickListener(null);
            imageHolder.image.setImageResource(0);
            return;
        }
        com.bumptech.glide.Glide.with(this.context).load(mediaFile.path).apply(this.imageOptions).into(imageHolder.image);
        imageHolder.checkbox.setBackgroundResource(this.items.get(position).selected ? R.drawable.checkbox_select : R.drawable.checkboxblack_nor);
        // The position tag is what ImageItemClickListener reads to find the item.
        imageHolder.itemView.setTag(Integer.valueOf(position));
        imageHolder.itemView.setOnClickListener(this.itemClickListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.one_image_item, viewGroup, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int size = thumbnailSize;
        layoutParams.height = thumbnailSize;
        layoutParams.width = size;
        imageView.setLayoutParams(layoutParams);
        return new ImageHolder(itemView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // A null list is reported as zero cells.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    final class ImageHolder extends RecyclerView.ViewHolder {
        ImageView checkbox;
        ImageView image;

        public ImageHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.img);
            this.checkbox = (ImageView) view.findViewById(R.id.checkbox);
        }
    }
}
