/*
 * Collects scan results for the music list. Each message with code 12 appends its array of path
 * strings to the accumulated path list, rebuilds the item list from all paths and hands it to the
 * handler as message 1. Other codes are ignored.
 */
package com.tencent.transfer.ui;

import android.os.Message;

import com.tencent.transfer.tool.ScanFile;

import java.util.ArrayList;
import java.util.List;

final class MusicScanCallback implements ScanFile.MessageListener {
    final MusicListActivity activity;

    MusicScanCallback(MusicListActivity musicListActivity) {
        this.activity = musicListActivity;
    }

    @Override
    public final void onMessage(Message message) {
        switch (message.what) {
            case 12:
                // The list is created lazily on the first batch. Because every batch is appended,
                // each rebuild covers all paths found so far; for example, after batches of 3 and
                // 2 paths, buildItems is given all 5.
                if (this.activity.newMediaPaths == null) {
                    this.activity.newMediaPaths = new ArrayList<>();
                }
                // A null payload still creates the list but sends nothing to the handler.
                if (message.obj != null) {
                    for (String path : (String[]) message.obj) {
                        this.activity.newMediaPaths.add(path);
                    }
                    List items = this.activity.buildItems(this.activity.newMediaPaths);
                    Message itemsMessage = this.activity.handler.obtainMessage();
                    itemsMessage.obj = items;
                    itemsMessage.what = 1;
                    this.activity.handler.sendMessage(itemsMessage);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
