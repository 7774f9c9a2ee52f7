/*
 * Flips every album of the picture fragment between fully checked and fully unchecked in one
 * click. It reads and writes the fragment's albums list, then asks the fragment to redraw the
 * list, the select-all icon and the folder data.
 */
package com.tencent.transfer.apps.dailtransfer.ui;

import android.view.View;

final class PictureSelectAllClickListener implements View.OnClickListener {
    final PictureFragment fragment;

    PictureSelectAllClickListener(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Unchecks everything only when every album is fully checked, otherwise checks all. With
        // no albums selectAll stays true and nothing changes.
        boolean selectAll = true;
        for (PictureFragment.AlbumItem item : fragment.albums) {
            if (!item.isAllSelected()) {
                selectAll = false;
                break;
            }
        }

        if (selectAll) {
            for (PictureFragment.AlbumItem item : fragment.albums) {
                item.setAllSelected(false);
            }
        } else {

            for (PictureFragment.AlbumItem item : fragment.albums) {
                item.setAllSelected(true);
            }

        }

        // These three calls run only after every album's flag is set, so each of them sees the
        // final selection, never a half-flipped one.
        fragment.albumAdapter.notifyDataSetChanged();
        fragment.updateSelectAllIcon();
        fragment.rebuildFolders();
    }

}
