/*
 * Adapter for the check card grid that adds bulk selection on top of SoftItemAdapter's cells and
 * turns the selected items into download requests. getSelectedItems builds the DownloadItem list
 * and also moves each chosen item from CHECK to WAITING, so the card's own items record that they
 * were handed off.
 */
package com.tencent.transfer.apps.softboxrecommend.ui.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.transfer.apps.softboxrecommend.object.SoftItem;
import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.DownloadState;

import java.util.ArrayList;
import java.util.List;

/** Grid of the check card, where the picked apps download together. */
public class CheckCardAdapter extends SoftItemAdapter {

    public CheckCardAdapter(Context context, List<SoftItem> items, View.OnClickListener listener) {
        super(context, items, listener);
    }

    /**
     * An empty list counts as all selected.
     */
    public boolean isAllSelected() {
        for (SoftItem item : items) {
            if (!item.selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the flag on every item without touching its state; items outside CHECK keep the flag,
     * but getSelectedItems ignores them.
     */
    public void setAllSelected(boolean selected) {
        for (SoftItem item : items) {
            item.selected = selected;
        }
    }

    /**
     * The picked items still waiting in the card, as downloads; each one is marked WAITING. The
     * download manager has no Wi-Fi hold, so mobileNetwork changes nothing in the items.
     */
    public List<DownloadItem> getSelectedItems(boolean mobileNetwork) {
        List<DownloadItem> downloads = new ArrayList<DownloadItem>();
        for (SoftItem item : items) {
            // Only items that are both selected and still in CHECK qualify; each one taken becomes
            // WAITING, so a second call skips it and returns only newly picked items.
            if (!item.selected || item.state != DownloadState.CHECK) {
                continue;
            }
            item.state = DownloadState.WAITING;
            DownloadItem download = new DownloadItem();
            download.key = item.key;
            // Multiplies the stored size by 1024 (<< 10), so 4 becomes 4,096.
            download.totalSize = item.fileSize << 10;
            download.description = item.description;
            download.title = item.name;
            download.apkUrl = item.downloadUrl;
            download.extraInfo = item.extras;
            download.versionCode = item.versionCode;
            download.style = DownloadItem.DisplayStyle.GRID;
            download.scene = DownloadItem.Scene.BATCH_CARD;
            download.iconUrl = item.iconUrl;
            download.packageName = item.packageName;
            download.md5 = item.md5;
            download.progress = item.progress;
            download.versionName = item.versionName;
            download.summary = item.summary;
            download.canInstall = item.canInstall;
            download.signature = item.signature;
            download.sourceId = item.sourceId;
            // wifiOnly is the inverse of mobileNetwork: false when the caller passes true, and
            // true when it passes false.
            download.wifiOnly = !mobileNetwork;
            downloads.add(download);
        }
        return downloads;
    }
}
