/*
 * Sets sendText to the full-send string resource, formatted with the owner's fileCount as its
 * argument.
 */
package com.tencent.transfer.ui.component;

import com.tencent.transfer.R;

final class FileTransferSendFullRunnable implements  Runnable {

    final FileTransferButtonsView view;

    FileTransferSendFullRunnable(FileTransferButtonsView fileTransferButtonsView) {
        view = fileTransferButtonsView;
    }

    @Override
    public final void run() {
        view.sendText.setText(view.getContext().getString(R.string.daily_transfer_btn_send_full, view.fileCount));
    }
}
