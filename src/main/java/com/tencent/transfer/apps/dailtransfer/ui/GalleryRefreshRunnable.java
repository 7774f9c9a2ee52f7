package com.tencent.transfer.apps.dailtransfer.ui;

final class GalleryRefreshRunnable implements Runnable {
    final PictureFragment fragment;

    GalleryRefreshRunnable(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Posted to the UI thread by scanMedia after albums is filled, since it touches views.
        fragment.albumAdapter.notifyDataSetChanged();
        fragment.updateSelectAllIcon();
        fragment.rebuildFolders();
    }
}
