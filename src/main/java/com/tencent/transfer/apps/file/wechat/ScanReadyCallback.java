/*
 * Turns the document loader's scan results into list items once the scan is ready. It keeps only
 * entries whose path is non-empty and names an existing regular file longer than zero bytes. An
 * item is marked selected when its path equals any candidate path. The list is then handed to the
 * fragment, and hiding of the loading view is posted to the UI thread.
 */
package com.tencent.transfer.apps.file.wechat;

import android.text.TextUtils;

import com.tencent.qqpim.filescanner.LocalFileInfo;
import com.tencent.transfer.apps.file.filescan.ScanCallback;
import com.tencent.transfer.ui.component.AlbumBucket;
import com.tencent.transfer.ui.component.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ScanReadyCallback implements ScanCallback {

    final WechatDocumentFragment owner;

    /**
     * 构造器
     */
    ScanReadyCallback(WechatDocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        List<LocalFileInfo> files = this.owner.loader.getFiles();
        new StringBuilder("onReady ").append(files == null ? "0" : files.size());
        List<MediaFile> fileItems = new ArrayList<>();
        if (files != null) {
            MediaFile mediaFile;
            File f;
            for (LocalFileInfo file : files) {
                if (!TextUtils.isEmpty(file.path)) {
                    String p = file.path;
                    f = new File(p);
                    // Example: of three results, one deleted and one empty, only the third becomes
                    // an item, with its size taken from the length read here.
                    if (f.exists() && f.isFile() && f.length() > 0) {
                        mediaFile = new MediaFile();
                        mediaFile.path = p;
                        mediaFile.selected = false;
                        mediaFile.size = f.length();
                        mediaFile.fileInfo = file;
                        fileItems.add(mediaFile);
                    }
                }
            }
        }
        boolean allSelected = true;
        if (fileItems != null) {
            for (MediaFile item : fileItems) {
                item.selected = false;
                // Matching uses exact string equality on the path. With no candidates every item
                // starts unselected, though setItems may still select them all.
                if (this.owner.candidates != null && this.owner.candidates.size() > 0) {
                    for (AlbumBucket m : this.owner.candidates) {
                        if (m.path.equals(item.path)) {
                            item.selected = true;
                            break;
                        }
                    }
                }
                if (!item.selected) {
                    allSelected = false;
                }
            }
        }
        this.owner.setItems(fileItems);
        // Skipped when the fragment is no longer attached to an activity, since getActivity() then
        // returns null.
        if (this.owner.getActivity() != null) {
            this.owner.getActivity().runOnUiThread(new UiRefreshRunnable(this));
        }
    }
}
