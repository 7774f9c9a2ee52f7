package com.tencent.transfer.ui.component.PhotoHandle;

/** After the photo below came fully into view it is shown again from the list. */
final class ResetRunnable extends OnceCallback {
    ResetRunnable(PhotoHandleLayout layout) {
        super(layout);
    }

    @Override
    void run() {
        layout.refresh();
        layout.resetState();
    }
}
