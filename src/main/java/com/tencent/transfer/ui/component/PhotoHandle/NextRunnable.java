package com.tencent.transfer.ui.component.PhotoHandle;

/** After a left swipe slid the photo out: the next photo comes up. */
final class NextRunnable extends OnceCallback {
    final int strawRight;
    final int rawEnd;

    NextRunnable(PhotoHandleLayout layout, int strawRight, int rawEnd) {
        super(layout);
        this.strawRight = strawRight;
        this.rawEnd = rawEnd;
    }

    @Override
    void run() {
        layout.goNext(strawRight, rawEnd);
        layout.resetState();
    }
}
