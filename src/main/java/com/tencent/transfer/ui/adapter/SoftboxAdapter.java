/*
 * List adapter for the download center that fills the received-app row layout with a
 * DownloadItem's icon, title, state text and progress button. stateText turns the DownloadState
 * into a label, and the button's bar shows progress only while a download is starting or running.
 * Taps on the button go to AdapterCallback with the row's position and item, and the adapter never
 * changes the item itself.
 */
package com.tencent.transfer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.transfer.R;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;
import com.tencent.transfer.ui.component.TextProgressBar;

import java.util.List;

/**
 * The download center's rows: icon, name, state or progress, and the action button, whose taps go
 * to the callback.
 */
public class SoftboxAdapter extends BaseAdapter {

    public interface AdapterCallback {
        void onActionClick(int position, DownloadItem item);
    }

    final Context context;
    /**
     * Kept as given, not copied; the adapter only reads it.
     */
    final List<DownloadItem> items;
    final AdapterCallback callback;

    public SoftboxAdapter(Context context, List<DownloadItem> items, AdapterCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The state shown for an item: its progress while it downloads, else what it waits for. */
    static String stateText(DownloadItem item) {
        // item.state must not be null, since switching on a null enum throws. Start and running
        // show the percent, so progress 42 gives "42%"; finish and pre-downloaded share one label,
        // and any state not listed gives empty text.
        switch (item.state) {
            case START:
            case RUNNING:
                return item.progress + "%";
            case PAUSE:
                return "已暂停";
            case WAITING:
                return "等待中";
            case FAIL:
                return "下载失败";
            case FINISH:
            case PRE_DOWNLOADED:
                return "已下载";
            case INSTALLING:
                return "安装中";
            case INSTALL_SUCCESS:
                return "已安装";
            case INSTALL_FAIL:
                return "安装失败";
            default:
                return "";
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view in it is set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_received_app, parent, false);
        final DownloadItem item = items.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.item_received_app_icon);
        // With a null or empty URL, the pending Glide load and the old picture are cleared, so a
        // reused row does not keep the previous app's icon.
        if (item.iconUrl != null && item.iconUrl.length() > 0) {
            Glide.with(context).load(item.iconUrl).into(icon);
        } else {
            Glide.with(context).clear(icon);
            icon.setImageDrawable(null);
        }
        ((TextView) view.findViewById(R.id.item_received_app_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.item_received_app_status)).setText(stateText(item));
        // The layout's check box is not used in this list.
        view.findViewById(R.id.item_received_app_check).setVisibility(View.GONE);
        TextProgressBar button = (TextProgressBar) view.findViewById(R.id.item_received_app_progress_btn);
        // All other states reset the bar to 0, so a reused row does not show a stale percentage.
        button.setProgress(item.state == DownloadState.RUNNING || item.state == DownloadState.START ? item.progress : 0);
        // Set again on each bind so a tap reports this row's position and item, not those of the
        // row the view showed before.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onActionClick(position, item);
            }
        });
        return view;
    }
}
