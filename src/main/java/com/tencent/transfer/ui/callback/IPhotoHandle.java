package com.tencent.transfer.ui.callback;

/**
 * What the photo viewer (PhotoHandleLayout) tells its screen while photos are swiped through.
 */
public interface IPhotoHandle {
    /** The text shown for the current photo, e.g. "相似照片 2/5", or "". */
    void onDescriptionChanged(String description);

    /** A photo was swiped up; counts of photos swiped up and of photos marked. */
    void onCountChanged(int selectedCount, int markedCount);

    /** The last photo of the batch was dealt with. */
    void onLastPhoto();

    /** The user touched the photo after its first hint. */
    void onStateChanged(boolean changed);

    void onPreviousPhoto();

    void onNextPhoto();
}
