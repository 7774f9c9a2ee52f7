/*
 * Binds MediaFile videos as square tiles showing a Glide-loaded thumbnail, a checkbox and a
 * duration. Each full bind attaches a VideoCheckClickListener holding the position and holder,
 * which updates the checkbox itself. A bind with a payload only redraws the checkbox.
 * VideoGridAdapter also uses the nested VideoViewHolder, so its view ids must match the layout
 * both adapters inflate.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.wscl.device.StringUtil;

import java.util.List;

/**
 * Video grid with checkboxes over the caller's list, which is not copied. Clicks toggle
 * MediaFile.selected in place and tell the listener.
 */
public class VideoSelectAdapter extends RecyclerView.Adapter {
    private static final String TAG = "al";
    /**
     * The edge of a square thumbnail in pixels: a quarter of the screen width, read once when the
     * class loads; for example, a width of 720 gives 180.
     */
    private static int thumbSize = (ScreenUtils.getScreenWidth() / 4);
    private Context context;
    /**
     * Optional; VideoCheckClickListener checks for null before reporting.
     */
    OnVideoSelectListener listener;
    List<MediaFile> items;
    private boolean selectionMode = false;

    /**
     * Receives the position of a tile whose selected flag has just become true (onSelected) or
     * false (onDeselected).
     */
    public interface OnVideoSelectListener {
        void onDeselected(int position);

        void onSelected(int position);
    }

    /**
     * Static and package-visible so that VideoGridAdapter can build and bind the same holder; its
     * three views come from layout_wechat_video_select.
     */
    static final class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;
        TextView duration;
        ImageView thumbnail;

        VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.img);
            this.checkBox = (ImageView) itemView.findViewById(R.id.checkbox);
            this.duration = (TextView) itemView.findViewById(R.id.video_length);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        // An empty payload list means a full rebind; any payload only refreshes the checkbox
        // background from selected and leaves the thumbnail alone.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
            return;
        }
        int i;
        ImageView imageView = holder.checkBox;
        if (this.items.get(position).selected) {
            i = R.drawable.checkbox_select;
        } else {
            i = R.drawable.checkboxblack_nor;
        }
        imageView.setBackgroundResource(i);
    }

    /**
     * The context is kept for Glide requests; the listener stays null until setListener is called.
     */
    public VideoSelectAdapter(Context context, List<MediaFile> list) {
        this.context = context;
        this.items = list;
    }

    public final void setListener(OnVideoSelectListener l) {
        this.listener = l;
    }

    private void bindItem(VideoViewHolder holder, int position) {
        new StringBuilder().append(position).append(" : ").append(this.items.get(position).path);
        // Glide cancels an earlier request aimed at the same thumbnail view, so a reused tile is
        // not overwritten by the previous video's late result.
        Glide.with(this.context).load(this.items.get(position).path).into(holder.thumbnail);
        // It is set on every bind since holders are reused.
        holder.checkBox.setVisibility(View.VISIBLE);

        int i;
        ImageView imageView = holder.checkBox;
        // Selected shows checkbox_select and unselected shows checkboxblack_nor;
        // VideoCheckClickListener uses the same pair, so both paths draw alike.
        if (this.items.get(position).selected) {
            i = R.drawable.checkbox_select;
        } else {
            i = R.drawable.checkboxblack_nor;
        }
        imageView.setBackgroundResource(i);
        holder.duration.setText(StringUtil.nullToEmpty(this.items.get(position).duration));
        // A fresh listener on each full bind ties the tile to this position and holder, so the
        // checkbox can be redrawn directly.
        holder.itemView.setOnClickListener(new VideoCheckClickListener(this, position, holder));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The thumbnail ImageView is resized to thumbSize by thumbSize once per holder, so every
        // tile is square.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wechat_video_select, parent, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = thumbSize;
        layoutParams.width = thumbSize;
        imageView.setLayoutParams(layoutParams);
        return new VideoViewHolder(v);
    }
}
