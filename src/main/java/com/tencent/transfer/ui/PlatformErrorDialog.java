/*
 * Builds and shows a titled dialog with the qr_scan_err_platform message and one positive button
 * whose handler does nothing. QRCodeDetectListener posts it when the error code is 3.
 */
package com.tencent.transfer.ui;

import com.tencent.transfer.R;
import com.tencent.transfer.ui.component.DialogManager;

final class PlatformErrorDialog implements Runnable {
    final QRCodeDetectListener parent;

    PlatformErrorDialog(QRCodeDetectListener parent){
        this.parent = parent;
    }

    @Override
    public final void run() {
        DialogManager.Builder builder = new DialogManager.Builder(parent.activity, CodeCaptureActivity.class);
        builder.setTitle("提示");
        builder.setMessageRes(R.string.qr_scan_err_platform).setPositiveButton("确定", new NoOpClickListener(this));
        builder.create(1).show();
    }
}
