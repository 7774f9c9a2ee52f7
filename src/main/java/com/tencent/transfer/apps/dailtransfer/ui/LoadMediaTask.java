/*
 * Runs the MediaStore scan off the UI thread and, while the activity is still alive, posts
 * UpdateListTask to build the grid groups.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import androidx.fragment.app.FragmentActivity;

final class LoadMediaTask implements Runnable {

    final AlbumDetailFragment fragment;

    LoadMediaTask(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadMediaFiles();
        FragmentActivity activity = fragment.getActivity();
        // Skipped when the fragment is detached or its activity is finishing, because there is no
        // screen left to update.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new UpdateListTask(this));
    }
}
