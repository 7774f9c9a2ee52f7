/*
 * Posted runnable that hides the send button by calling setSendVisible(false).
 */
package com.tencent.transfer.ui.component;

final class FileTransferHideRunnable implements  Runnable {

    final FileTransferButtonsView view;

    FileTransferHideRunnable(FileTransferButtonsView fileTransferButtonsView) {
        view = fileTransferButtonsView;
    }

    @Override
    public final void run() {
        view.setSendVisible(false);
    }
}
