/*
 * Binds VideoItem entries to a grid of square thumbnails, each with a duration label and a
 * checkbox that shows only in selection mode. A full bind loads the thumbnail with Glide and reads
 * the video duration. A bind with a non-empty payload redraws only the checkbox. Clicks go to a
 * VideoClickListener, which toggles the item and reports to the OnItemActionListener.
 */
package com.tencent.transfer.apps.file.wechat.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqpim.screen.ScreenUtils;
import com.tencent.transfer.R;
import com.tencent.transfer.apps.file.VideoDurationReader;
import com.tencent.transfer.ui.util.FormatUtils;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {
    private static final String TAG = "b";
    /**
     * Computed once when the class loads, so every cell is a quarter of the screen width measured
     * at that time.
     */
    private static int columnWidth = ScreenUtils.getScreenWidth() / 4;
    private Context context;
    /**
     * The list is stored as passed in; LoadCompleteRunnable passes the fragment's allItems, so
     * checked flags changed there show on the next bind.
     */
    List<VideoItem> items;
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

    static final class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;
        TextView durationText;
        ImageView thumbnail;

        VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img);
            this.checkBox = (ImageView) view.findViewById(R.id.checkbox);
            this.durationText = (TextView) view.findViewById(R.id.video_length);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // An empty payload list means a full rebind. Any payload, such as the Boolean.TRUE the
        // fragment sends on select-all, only swaps the checkbox drawable and skips image loading
        // and duration reading.
        if (payloads.isEmpty()) {
            bindItem(viewHolder, position);
        } else {
            viewHolder.checkBox.setBackgroundResource(this.items.get(position).checked ? R.drawable.checkbox_select : R.drawable.checkboxblack_nor);
        }
    }

    public VideoAdapter(Context context, List<VideoItem> list) {
        this.context = context;
        this.items = list;
    }

    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public final void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    private void bindItem(VideoViewHolder viewHolder, int position) {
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
        // The duration is read from the file on every full bind and passed as a long to
        // FormatUtils.formatDuration.
        String formatDuration = FormatUtils.formatDuration((long) VideoDurationReader.getDuration(this.items.get(position).fileInfo.path));
        viewHolder.durationText.setText(formatDuration);
        // A new listener is made on each bind and holds this position and holder.
        viewHolder.itemView.setOnClickListener(new VideoClickListener(this, position, viewHolder));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_wechat_video_select, viewGroup, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Width and height are both set to columnWidth, so every thumbnail is square.
        layoutParams.width = columnWidth;
        layoutParams.height = columnWidth;
        imageView.setLayoutParams(layoutParams);
        return new VideoViewHolder(itemView);
    }
}
