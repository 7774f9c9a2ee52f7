package com.tencent.transfer.ui.component.PhotoHandle;

/** A touch on the photo that did not turn into a swipe flips the viewer's hint state. */
final class LongPressRunnable implements Runnable {
    final PhotoHandleLayout layout;

    LongPressRunnable(PhotoHandleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (!layout.isSwiping) {
            layout.toggleFlag();
        }
    }
}
