/*
 * Feeds a folder's app list to a list or grid view. Each item is built in code as a 56 dp icon
 * above a white, centred name. A tap passes that item's info to the listener set through
 * setItemListener.
 */
package com.tencent.securedownload.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wscl.common.util.FileUtil;
import com.tencent.wscl.common.util.ImageUtil;
import com.tencent.qqpim.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/** The apps of a shortcut folder: icon over name; a tap goes to the item listener. */
class ShortCutGroupAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before setGroups is called. setGroups keeps the list it is
     * given as is, and that list must not be null because getCount reads its size.
     */
    private List<ShortCutGroupInfo> groups = new ArrayList<ShortCutGroupInfo>();
    private ShortCutItemListener itemListener;

    ShortCutGroupAdapter(Context context) {
        this.context = context;
    }

    void setItemListener(ShortCutItemListener listener) {
        this.itemListener = listener;
    }

    void setGroups(List<ShortCutGroupInfo> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public ShortCutGroupInfo getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id stays tied to an app only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShortCutGroupInfo info = groups.get(position);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        // Without an icon path the image view stays empty but keeps its 56 dp space, so the names
        // stay aligned.
        if (info.iconUri != null) {
            icon.setImageDrawable(ImageUtil.bytesToDrawable(FileUtil.readFile(info.iconUri)));
        }
        item.addView(icon, new LinearLayout.LayoutParams(DisplayUtil.dpToPx(56), DisplayUtil.dpToPx(56)));
        TextView name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        name.setText(info.appName);
        item.addView(name);
        // The listener is read at tap time, so one set after the views were built still gets taps;
        // with none set, a tap does nothing.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(info);
                }
            }
        });
        return item;
    }
}
