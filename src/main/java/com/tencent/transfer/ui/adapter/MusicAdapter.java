/*
 * ListView adapter for a list of music MediaFile entries. getView reuses rows through a
 * MusicHolder stored in the row's tag. On every bind it reads the file's size and last-modified
 * time from disk to build a detail line. The choose button and the row carry the position as their
 * tag, so MusicCheckListener and MusicRowListener can pass getItem(position) to the
 * OnItemActionListener.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.transfer.R;
import com.tencent.transfer.services.dataprovider.media.dao.FileUtils;
import com.tencent.transfer.ui.component.MediaFile;
import com.tencent.transfer.ui.util.SizeFormatter;

import java.io.File;
import java.util.Date;
import java.util.List;

public final class MusicAdapter extends BaseAdapter {
    private View.OnClickListener checkClickListener = new MusicCheckListener(this);
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible for the two click listeners; when null, taps do nothing.
     */
    OnItemActionListener listener;
    private View.OnClickListener rowClickListener = new MusicRowListener(this);
    private List<MediaFile> items;

    public MusicAdapter(Context context, OnItemActionListener onItemActionListener, List<MediaFile> list) {
        this.context = context;
        this.listener = onItemActionListener;
        this.items = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        MusicHolder musicHolder;
        // Without a recycled view, a new row is inflated and its children are cached; otherwise
        // the cached holder is reused and all its fields are rebound below.
        if (view == null) {
            view = this.inflater.inflate(R.layout.music_list_layout, null);
            musicHolder = new MusicHolder();
            musicHolder.name = (TextView) view.findViewById(R.id.music_name);
            musicHolder.from = (TextView) view.findViewById(R.id.music_from);
            musicHolder.chooseButton = (ImageButton) view.findViewById(R.id.music_choose_btn);
            musicHolder.row = (RelativeLayout) view.findViewById(R.id.music_item_relative_layout);
            musicHolder.detail = (TextView) view.findViewById(R.id.music_detail);
            view.setTag(musicHolder);
        } else {
            musicHolder = (MusicHolder) view.getTag();
        }
        String fileName = FileUtils.getFileName(this.items.get(position).path);
        MediaFile mediaFile = this.items.get(position);
        // File.length and lastModified return 0 for a file that does not exist, so a missing file
        // still binds, with a zero size and a zero-time date.
        File file = new File(mediaFile.path);
        long length = file.length();
        long lastModified = file.lastModified();
        String formatSizeAuto = SizeFormatter.format(length);
        new Date(lastModified);
        // The detail text is the formatted size, one space, then the modification date as
        // four-digit year, month and day joined by dots.
        String sb = new StringBuilder().append(formatSizeAuto).append(" ").append(DateFormat.format("yyyy.MM.dd", lastModified).toString()).toString();
        musicHolder.detail.setText(sb);
        if (this.items.get(position).selected) {
            musicHolder.chooseButton.setImageResource(R.drawable.checkbox_on);
        } else {
            musicHolder.chooseButton.setImageResource(R.drawable.checkbox_off);
        }
        musicHolder.name.setText(fileName);
        musicHolder.from.setText(this.items.get(position).from);
        musicHolder.chooseButton.setOnClickListener(this.checkClickListener);
        // Tags are rewritten on each bind because a recycled row still holds its old position.
        musicHolder.chooseButton.setTag(Integer.valueOf(position));
        musicHolder.row.setOnClickListener(this.rowClickListener);
        // The background is reset to a fixed color resource on every bind.
        musicHolder.row.setBackgroundColor(view.getContext().getResources().getColor(R.color.pack_background));
        musicHolder.row.setTag(Integer.valueOf(position));
        return view;
    }

    final class MusicHolder {
        ImageButton chooseButton;
        TextView detail;
        TextView from;
        TextView name;
        RelativeLayout row;

        MusicHolder() {
        }
    }
}
