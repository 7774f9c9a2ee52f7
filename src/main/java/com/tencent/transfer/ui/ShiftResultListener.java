package com.tencent.transfer.ui;

import android.os.Message;

import com.tencent.transfer.sdk.access.ILogicObsv;
import com.tencent.transfer.sdk.logic.ClientTransferLogic;

/**
 * Takes the sender's messages once its result is on screen, so that late messages no longer reach
 * the closed sending screen; the result shown does not change any more.
 */
final class ShiftResultListener implements ILogicObsv {
    final ClientFinishActivity activity;
    final ClientTransferLogic logic;

    ShiftResultListener(ClientFinishActivity activity, ClientTransferLogic logic) {
        this.activity = activity;
        this.logic = logic;
    }

    @Override
    public final void notifyMessage(Message message) {
        if (activity.isFinishing()) {
            logic.setObserver(null);
        }
    }
}
