/*
 * RecyclerView adapter for music MediaFile rows plus one trailing row built from an empty layout.
 * getItemCount adds that extra row whenever the list is non-empty, and getItemViewType marks the
 * position just past the list as the empty type. onBindViewHolder fills only real rows. Each real
 * row stores its position as a keyed tag on the choose button and on the row view, and
 * RecyclerCheckClickListener and RecyclerRowClickListener read it back to report the item to the
 * OnItemActionListener.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.util.SizeFormatter;

import java.io.File;
import java.util.Date;
import java.util.List;

public final class MusicRecyclerAdapter extends RecyclerView.Adapter {
    private View.OnClickListener checkClickListener = new RecyclerCheckClickListener(this);
    private Context context;
    private LayoutInflater inflater;
    OnItemActionListener listener;
    /**
     * Package-visible so the click listeners can fetch the item at a tapped position.
     */
    List<MediaFile> items;
    private View.OnClickListener rowClickListener = new RecyclerRowClickListener(this);
    /**
     * View type for real rows; viewTypeEmpty marks the trailing extra row.
     */
    private final int viewTypeItem = 0;
    private final int viewTypeEmpty = 1;

    public MusicRecyclerAdapter(Context context, OnItemActionListener onItemActionListener, List<MediaFile> list) {
        this.context = context;
        this.listener = onItemActionListener;
        this.items = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerMusicHolder recyclerMusicHolder;
        // Real rows get their child views looked up here; the empty-layout holder keeps all its
        // fields null and must never be bound as a real row.
        if (viewType != this.viewTypeEmpty) {
            View itemView = this.inflater.inflate(R.layout.music_list_layout, null);
            RecyclerMusicHolder fileHolder = new RecyclerMusicHolder(itemView);
            fileHolder.title = (TextView) itemView.findViewById(R.id.music_name);
            fileHolder.from = (TextView) itemView.findViewById(R.id.music_from);
            fileHolder.chooseButton = (ImageButton) itemView.findViewById(R.id.music_choose_btn);
            fileHolder.row = (RelativeLayout) itemView.findViewById(R.id.music_item_relative_layout);
            fileHolder.detail = (TextView) itemView.findViewById(R.id.music_detail);
            recyclerMusicHolder = fileHolder;
        } else {
            recyclerMusicHolder = new RecyclerMusicHolder(this.inflater.inflate(R.layout.layout_empty, viewGroup, false));
        }
        return recyclerMusicHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // E.g. with three items, positions 0 to 2 are real rows and position 3 is the empty row.
        return position < this.items.size() ? this.viewTypeItem : this.viewTypeEmpty;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The empty row has nothing to bind.
        if (getItemViewType(position) != this.viewTypeEmpty) {
            String fileName = FileUtils.getFileName(this.items.get(position).path);
            MediaFile mediaFile = this.items.get(position);
            File file = new File(mediaFile.path);
            long length = file.length();
            // A missing file gives a length and time of 0 from java.io.File, so binding still
            // succeeds.
            long lastModified = file.lastModified();
            String formatSizeAuto = SizeFormatter.format(length);
            new Date(lastModified);
            String modifiedDate = DateFormat.format("yyyy.MM.dd", lastModified).toString();
            RecyclerMusicHolder recyclerMusicHolder = (RecyclerMusicHolder) viewHolder;
            // Detail line: the formatted size, one space, then the date as year.month.day with a
            // four-digit year.
            recyclerMusicHolder.detail.setText(formatSizeAuto + " " + modifiedDate);
            if (this.items.get(position).selected) {
                recyclerMusicHolder.chooseButton.setImageResource(R.drawable.checkbox_on);
            } else {
                recyclerMusicHolder.chooseButton.setImageResource(R.drawable.checkbox_off);
            }
            recyclerMusicHolder.title.setText(fileName);
            recyclerMusicHolder.from.setText(this.items.get(position).from);
            // The layout resource id serves only as the key for a keyed tag; both click listeners
            // read the position back with the same key.
            recyclerMusicHolder.chooseButton.setTag(R.layout.one_soft_list_layout, Integer.valueOf(position));
            recyclerMusicHolder.chooseButton.setOnClickListener(this.checkClickListener);
            recyclerMusicHolder.itemView.setTag(R.layout.one_soft_list_layout, Integer.valueOf(position));
            recyclerMusicHolder.itemView.setOnClickListener(this.rowClickListener);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // A null or empty list shows nothing, not even the extra row; otherwise one row is added,
        // e.g. 3 items give a count of 4.
        return (this.items == null || this.items.isEmpty()) ? 0 : this.items.size() + 1;
    }

    final class RecyclerMusicHolder extends RecyclerView.ViewHolder {
        ImageButton chooseButton;
        TextView detail;
        TextView from;
        TextView title;
        RelativeLayout row;

        public RecyclerMusicHolder(View view) {
            super(view);
        }
    }
}
