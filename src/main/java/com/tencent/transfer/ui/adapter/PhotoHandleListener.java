package com.tencent.transfer.ui.adapter;

import com.tencent.transfer.clean.model.photo.PhotoGroup;
import com.tencent.transfer.clean.model.photo.PhotoItem;
import com.tencent.transfer.ui.callback.IPhotoHandle;

/**
 * A photo-clean screen that hosts the photo viewer: the last photo ends the batch, and a
 * swiped-up photo changes the selection.
 */
public interface PhotoHandleListener extends IPhotoHandle {
    void onLocalPhotoCountChanged();

    void onAllPhotosTagged(boolean allPhotoTagged);

    void onWhiteListChanged(PhotoGroup category, PhotoItem photo, boolean isWhite);

    void onPhotoDeleted(String path);

    void onHandleFinished();

    void onShowRecycleGuide();

    void onSelectedCountChanged();

    void onProgressChanged(int pos, int total);

    /** The viewer shows its own progress; a host without a description line ignores these. */
    @Override
    default void onDescriptionChanged(String description) {
    }

    @Override
    default void onCountChanged(int selectedCount, int markedCount) {
        onSelectedCountChanged();
    }

    @Override
    default void onLastPhoto() {
        onHandleFinished();
    }

    @Override
    default void onStateChanged(boolean changed) {
    }

    @Override
    default void onPreviousPhoto() {
    }

    @Override
    default void onNextPhoto() {
    }
}
