/*
 * Handles taps on PictureFragment's album list. Tapping a row stores that album in
 * PictureFragment.selectedAlbum and opens AlbumDetailActivity for a result, with the album as an
 * extra. Tapping a row's check box toggles the whole album, then refreshes the adapter, the
 * select-all icon and the transfer folders.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.transfer.ui.adapter.OnItemActionListener;

final class AlbumItemClickListener implements OnItemActionListener {
    final PictureFragment fragment;

    AlbumItemClickListener(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int itemPosition, View view, Object itemObject) {
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), AlbumDetailActivity.class);
        Bundle bundle = new Bundle();
        // The static field is set before launching so it names the open album; onActivityResult
        // resets it to null.
        PictureFragment.selectedAlbum = fragment.albums.get(itemPosition);
        bundle.putSerializable("INTENT_EXTRA_MEDIA_LIST", PictureFragment.selectedAlbum);
        intent.putExtras(bundle);
        try {
            fragment.startActivityForResult(intent, PictureFragment.ALBUM_REQUEST_CODE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCheckClick(int index, View view, Object object) {
        PictureFragment.AlbumItem album = fragment.albums.get(index);
        // This toggles on any selection: an album with 2 of 5 images checked is cleared, not
        // completed, and only an album with none checked gets all selected.
        if (album.hasSelection()) {
            album.setAllSelected(false);
        } else {
            album.setAllSelected(true);
        }
        fragment.albumAdapter.notifyDataSetChanged();
        fragment.updateSelectAllIcon();
        fragment.rebuildFolders();
    }
}
