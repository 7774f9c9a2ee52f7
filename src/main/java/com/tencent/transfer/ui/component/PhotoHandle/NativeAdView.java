package com.tencent.transfer.ui.component.PhotoHandle;

/**
 * After an up swipe threw the photo away: it leaves the list and the next one comes up; throwing
 * away the last photo ends the batch.
 */
final class NativeAdView extends OnceCallback {
    NativeAdView(PhotoHandleLayout layout) {
        super(layout);
    }

    @Override
    void run() {
        if (!layout.isValidIndex(layout.currentIndex)) {
            return;
        }
        boolean wasLast = layout.currentIndex >= layout.photoList.size() - 1;
        layout.deleteCurrent();
        if (wasLast) {
            layout.checkLastPhoto();
        }
        layout.resetState();
    }
}
