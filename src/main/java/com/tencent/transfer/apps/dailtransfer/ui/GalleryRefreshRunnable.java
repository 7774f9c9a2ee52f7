package com.tencent.transfer.apps.dailtransfer.ui;

import java.util.List;

final class GalleryRefreshRunnable implements Runnable {
    final PictureFragment fragment;
    final List<PictureFragment.AlbumItem> items;

    GalleryRefreshRunnable(PictureFragment fragment, List<PictureFragment.AlbumItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        // Posted to the UI thread by scanMedia with the scanned albums. They replace albums, the
        // adapter's list, here on the UI thread, and the refresh touches views.
        fragment.albums.clear();
        fragment.albums.addAll(items);
        fragment.albumAdapter.notifyDataSetChanged();
        fragment.updateSelectAllIcon();
        fragment.rebuildFolders();
    }
}
