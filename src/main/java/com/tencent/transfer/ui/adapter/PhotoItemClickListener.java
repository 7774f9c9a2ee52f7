package com.tencent.transfer.ui.adapter;

import com.tencent.transfer.clean.model.photo.PhotoGroup;
import com.tencent.transfer.clean.model.photo.PhotoItem;

/**
 * Taps in a photo-clean list: on a photo, on a group's header, and a group coming into view.
 * Screens answer the ones they use; a screen that only picks photos answers onPhotoItemClick.
 */
public interface PhotoItemClickListener extends PhotoItem.OnItemClickListener {
    @Override
    default void onItemClick(PhotoGroup group, PhotoItem item) {
        onPhotoItemClick(group, item);
    }

    default void onPhotoItemClick(PhotoGroup group, PhotoItem item) {
    }

    default void onGroupClick(int groupIndex, PhotoGroup group) {
    }

    default void onItemShown(int position, PhotoGroup group) {
    }
}
