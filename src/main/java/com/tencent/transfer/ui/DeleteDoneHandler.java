/*
 * Turns message code 1, which is sent once data deletion finishes, into an info dialog saying the
 * basic data was deleted. Every other code is ignored.
 */
package com.tencent.transfer.ui;

import android.os.Handler;
import android.os.Message;

final class DeleteDoneHandler extends Handler {
    final MoreActivity activity;

    DeleteDoneHandler(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public final void dispatchMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.showInfoDialog("已经删除基础资料");
                return;
            default:
                return;
        }
    }
}
