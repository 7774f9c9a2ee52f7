/*
 * Loads the music list. If paths were already collected, it rebuilds the items and sends them to
 * the handler at once; otherwise it shows a wait dialog and starts the scan on a new thread.
 */
package com.tencent.transfer.ui;

import android.os.Message;

import com.tencent.transfer.R;

final class ScanMusicRunnable implements Runnable {
    final MusicListActivity activity;

    ScanMusicRunnable(MusicListActivity musicListActivity) {
        this.activity = musicListActivity;
    }

    @Override
    public final void run() {
        if (this.activity.newMediaPaths != null) {
            Message itemsMessage = this.activity.handler.obtainMessage();
            itemsMessage.obj = this.activity.buildItems(this.activity.newMediaPaths);
            itemsMessage.what = 1;
            this.activity.handler.sendMessage(itemsMessage);
            return;
        }
        // The wait dialog is dismissed by the list handler when message 1 arrives.
        MusicListActivity.showProgressDialog(this.activity, this.activity.getString(R.string.please_wait));
        new Thread(new ScanMusicThread(this)).start();
    }
}
