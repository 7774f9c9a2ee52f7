/*
 * Sends one update check per call as command 3150 carrying the given taskNo, and routes the reply
 * to a new CheckResponseListener bound to the caller's callback.
 */
package com.tencent.transfer.cloudcmd.businessbridge.softupdate.check;

import SoftUpdate.CheckArgs;
import SoftUpdate.CheckResponse;

import com.tencent.shark.network.SharkManager;

/**
 * 金刚升级 sdk 内部实现请求部分
 *
 */
public class CheckSender implements CheckRequest {

    final static String TAG = "b";

    /**
     * Package-private, so CheckServiceImpl creates one per check.
     */
    CheckSender() {
    }

    @Override
    public final void check(long taskNo, CheckCallback callback) {
        CheckArgs scCheckArgs = new CheckArgs();
        scCheckArgs.taskNo = taskNo;
        CheckResponse scRes = new CheckResponse();

        SharkManager.getInstance().sendCmd(
                3150,
                0, scCheckArgs, scRes,
                new CheckResponseListener(this, callback));
    }
}
