/*
 * Posted by ConnectResultListener. It reaches the capture activity through the two-level parent
 * chain and calls dismissProgressDialog on the UI thread.
 */
package com.tencent.transfer.ui;

final class HideProgressRunnable implements Runnable {
    final ConnectResultListener parent;

    HideProgressRunnable(ConnectResultListener parent){
        this.parent = parent;
    }

    @Override
    public final void run() {
        CodeCaptureActivity.dismissProgressDialog(parent.parent.activity);
    }
}
