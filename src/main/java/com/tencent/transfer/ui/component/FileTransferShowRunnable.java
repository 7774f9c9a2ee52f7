/*
 * Posted runnable that shows the send button by calling setSendVisible(true).
 */
package com.tencent.transfer.ui.component;

final class FileTransferShowRunnable  implements Runnable {

    final FileTransferButtonsView view;

    FileTransferShowRunnable(FileTransferButtonsView fileTransferButtonsView) {
        view = fileTransferButtonsView;
    }

    @Override
    public final void run() {
        view.setSendVisible(true);
    }
}
