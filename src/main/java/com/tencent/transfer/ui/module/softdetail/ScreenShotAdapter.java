/*
 * List adapter for screenshot image URLs that loads each URL with Glide into a recycled ImageView.
 * Each view's row position is stored as a view tag, so ScreenShotClickListener can read it back on
 * a tap and pass it to the ScreenShotListener.
 */
package com.tencent.transfer.ui.module.softdetail;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.transfer.R;

import java.util.List;

public final class ScreenShotAdapter extends BaseAdapter {
    private Context context;
    ScreenShotListener listener;
    private List<String> items;

    public interface ScreenShotListener {
        void onItemClick(int position);
    }

    static final class ViewHolder {
        ImageView imageView;
    }

    public ScreenShotAdapter(Context context, List<String> list, ScreenShotListener screenShotListener) {
        this.context = context;
        this.items = list;
        this.listener = screenShotListener;
    }

    @Override
    public final int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder tag; a new row is inflated and tagged
        // once.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_screen_shot, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) view.findViewById(R.id.item_image);
            view.setTag(viewHolder);
        }
        // The tag is rewritten on every bind, so a recycled view reports the position it currently
        // shows, not the one it was created for.
        viewHolder.imageView.setTag(R.id.tag_new_game_banner, Integer.valueOf(position));
        // The placeholder image covers the view until Glide delivers the new image.
        viewHolder.imageView.setImageResource(R.drawable.newgamebg);
        ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
        int i2 = 0;
        int i3 = 0;
        if (layoutParams != null) {
            // Negative layout sizes such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) are clamped to
            // 0.
            int i4 = layoutParams.width < 0 ? 0 : layoutParams.width;
            if (layoutParams.height >= 0) {
                i2 = layoutParams.height;
            }
            i3 = i2;
            i2 = i4;
        }
        new Point(i2, i3);
        // Using the application context ties the request to the application's lifecycle rather
        // than the activity's. Glide's into() cancels the view's earlier request, so a recycled
        // view does not receive a stale image.
        Glide.with(this.context.getApplicationContext()).load(this.items.get(position)).into(viewHolder.imageView);
        viewHolder.imageView.setOnClickListener(new ScreenShotClickListener(this));
        return view;
    }
}
