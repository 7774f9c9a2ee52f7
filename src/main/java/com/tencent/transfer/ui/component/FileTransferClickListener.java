/*
 * Routes clicks on the send and receive views to the owner's buttonListener.
 */
package com.tencent.transfer.ui.component;

import android.view.View;

import com.tencent.transfer.R;

final class FileTransferClickListener implements  View.OnClickListener {
    final FileTransferButtonsView view;

    FileTransferClickListener(FileTransferButtonsView fileTransferButtonsView) {
        view = fileTransferButtonsView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // With no buttonListener set, both clicks are ignored.
                if (view.buttonListener != null) {
                    view.buttonListener.onSendClick();
                }
                break;
            case R.id.receive:
                if (view.buttonListener != null) {
                    view.buttonListener.onReceiveClick();
                }
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }
}
