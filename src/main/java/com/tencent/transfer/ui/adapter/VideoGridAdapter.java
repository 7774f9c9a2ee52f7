/*
 * Shows a list of MediaFile videos as square thumbnails with a checkbox and a duration, reusing
 * VideoSelectAdapter's layout and VideoViewHolder. A full bind loads the thumbnail through Glide
 * and attaches a VideoItemClickListener for that position. That listener only forwards the tap to
 * the OnItemActionListener; this adapter never changes selection itself. A bind with a non-empty
 * payload redraws just the checkbox from the item's selected flag.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.wscl.device.StringUtil;

import java.util.List;

public class VideoGridAdapter extends RecyclerView.Adapter {
    private static final String TAG = "an";
    /**
     * The edge of a square thumbnail in pixels: a quarter of the screen width, read once when the
     * class loads; for example, a width of 1080 gives 270.
     */
    private static int thumbSize = (ScreenUtils.getScreenWidth() / 4);
    private Context context;
    private LayoutInflater inflater;
    OnItemActionListener listener;
    /**
     * The caller's list, held by reference; the listener decides when selected changes.
     */
    List<MediaFile> items;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoSelectAdapter.VideoViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind. Any payload only refreshes the checkbox, so a
        // caller can change selected and notify with a payload without reloading the thumbnail.
        if (payloads.isEmpty()) {
            bindItem((VideoSelectAdapter.VideoViewHolder) holder, position);
            return;
        }
        int i;
        ImageView imageView = ((VideoSelectAdapter.VideoViewHolder) holder).checkBox;
        if (this.items.get(position).selected) {
            i = R.drawable.checkbox_select;
        } else {
            i = R.drawable.checkboxblack_nor;
        }
        imageView.setBackgroundResource(i);
    }

    public VideoGridAdapter(Context context, OnItemActionListener listener, List<MediaFile> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void bindItem(VideoSelectAdapter.VideoViewHolder holder, int position) {
        new StringBuilder().append(position).append(" : ").append(this.items.get(position).path);
        Glide.with(this.context).load(this.items.get(position).path).into(holder.thumbnail);
        // Made visible on every bind so that a reused tile always shows its checkbox.
        holder.checkBox.setVisibility(View.VISIBLE);

        int i;
        ImageView imageView = holder.checkBox;
        if (this.items.get(position).selected) {
            i = R.drawable.checkbox_select;
        } else {
            i = R.drawable.checkboxblack_nor;
        }
        imageView.setBackgroundResource(i);
        holder.duration.setText(StringUtil.nullToEmpty(this.items.get(position).duration));
        // A new listener on each bind fixes this position; it only forwards the tap and leaves
        // selection to the listener.
        holder.itemView.setOnClickListener(new VideoItemClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The thumbnail ImageView is resized to thumbSize by thumbSize here, once per holder, so
        // every tile is square.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wechat_video_select, parent, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = thumbSize;
        layoutParams.width = thumbSize;
        imageView.setLayoutParams(layoutParams);
        return new VideoSelectAdapter.VideoViewHolder(v);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
}
