/*
 * Backs a list of albums, one row per PictureFragment.AlbumItem, showing a four-image preview,
 * title, selected-of-total count, total size and a check icon. getView reuses rows through
 * AlbumViewHolder, chooses up to four image paths under the album's name with pickPreviewPaths and
 * loads each into the row's FourImageView with Glide. Taps on the check button and on the row go
 * to shared listener objects that recover the row position from the view's tag; row taps then
 * reach the OnItemActionListener held in listener.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.transfer.R;
import com.tencent.transfer.ui.adapter.OnItemActionListener;
import com.tencent.transfer.ui.component.FourImageView;
import com.tencent.transfer.ui.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

public final class AlbumListAdapter extends BaseAdapter {

    private Context context;
    private List<PictureFragment.AlbumItem> albums;
    /**
     * Package-private so ItemClickListener can forward row taps; when null those taps are ignored.
     */
    OnItemActionListener listener;
    private LayoutInflater inflater;

    // Returns at most four paths that start with the given prefix, in their original order.
    private static List<String> pickPreviewPaths(String pickPath, List<String> origin) {
        List<String> previewPaths = new ArrayList<>();
        for (int i = 0; i < origin.size(); i++) {
            if (origin.get(i).startsWith(pickPath)) {
                previewPaths.add(origin.get(i));
                // Stops at the fourth match: for prefix /a and paths /a/1, /b/2, /a/3 the result
                // is /a/1 and /a/3.
                if (previewPaths.size() == 4) {
                    return previewPaths;
                }
            }
        }
        return previewPaths;
    }

    /**
     * The album list is stored as given, not copied, so getCount and getView see later changes its
     * owner makes to it.
     */
    public AlbumListAdapter(Context context, OnItemActionListener listener, List<PictureFragment.AlbumItem> albums) {
        this.context = context;
        this.listener = listener;
        this.albums = albums;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return albums.size();
    }

    @Override
    public final Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so an id names a different album once the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        // New rows are inflated and their child views cached in a holder stored on the tag;
        // recycled rows take that holder back instead of searching the layout again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_album_list, parent, false);
            holder = new AlbumViewHolder();
            holder.thumbnailView = (FourImageView) convertView.findViewById(R.id.album_four_image_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.album_four_name);
            holder.countView = (TextView) convertView.findViewById(R.id.album_four_count);
            holder.checkButton = (ImageButton) convertView.findViewById(R.id.album_four_choose_btn);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.album_four_item_relative_layout);
            holder.sizeView = (TextView) convertView.findViewById(R.id.album_four_size);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        holder.thumbnailView.setPosition(position);
        holder.thumbnailView.setSize(albums.get(position).getImages().size());
        holder.thumbnailView.reset();
        holder.nameView.setText(albums.get(position).title);
        // The four_select_count string is filled with the selected count, then imageCount.
        holder.countView.setText(convertView.getContext().getResources().getString(R.string.four_select_count,
                albums.get(position).getSelectedCount(), albums.get(position).imageCount));

        holder.sizeView.setText(SizeFormatter.format(albums.get(position).totalSize));

        if (albums.get(position).hasSelection()) {
            holder.checkButton.setImageResource(R.drawable.checkbox_n_on);
        } else {
            holder.checkButton.setImageResource(R.drawable.checkbox_n_off);
        }
        List<String> allPaths = new ArrayList<>();
        for (PictureFragment.AlbumItem.ImageEntry item : albums.get(position).getImages()) {
            allPaths.add(item.path);
        }
        // Preview candidates are the album's image paths that start with its name, keeping at most
        // the first four in list order.
        List<String> pickedPaths = pickPreviewPaths(albums.get(position).name, allPaths);
        // Each branch loads every picked path in order into the same FourImageView; when no path
        // matched, nothing is loaded.
        if (pickedPaths.size() == 1) {
            Glide.with(context).load(pickedPaths.get(0)).into(holder.thumbnailView);
        } else if (pickedPaths.size() == 2) {
            Glide.with(context).load(pickedPaths.get(0)).into(holder.thumbnailView);
            Glide.with(context).load(pickedPaths.get(1)).into(holder.thumbnailView);
        } else if (pickedPaths.size() == 3) {
            Glide.with(context).load(pickedPaths.get(0)).into(holder.thumbnailView);
            Glide.with(context).load(pickedPaths.get(1)).into(holder.thumbnailView);
            Glide.with(context).load(pickedPaths.get(2)).into(holder.thumbnailView);
        } else {
            for (int i = 0; i < pickedPaths.size(); i++) {
                Glide.with(context).load(pickedPaths.get(i)).into(holder.thumbnailView);
            }
        }

        // The listeners are shared by all rows and learn which album was tapped from the position
        // tag, so the tag is set on every bind, including recycled rows.
        holder.checkButton.setOnClickListener(checkClickListener);
        holder.checkButton.setTag(position);
        holder.itemLayout.setOnClickListener(itemClickListener);
        holder.itemLayout.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.pack_background));
        holder.itemLayout.setTag(position);

        return convertView;
    }

    final class AlbumViewHolder {
        FourImageView thumbnailView;
        TextView nameView;
        TextView countView;
        ImageButton checkButton;
        TextView sizeView;
        RelativeLayout itemLayout;
    }

    private View.OnClickListener checkClickListener = new ItemCheckClickListener(this);

    private View.OnClickListener itemClickListener = new ItemClickListener(this);
}
