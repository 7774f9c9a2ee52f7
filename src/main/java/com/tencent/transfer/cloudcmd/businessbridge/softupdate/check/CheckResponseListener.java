/*
 * Turns the reply to a software-update check into a CheckResult for the caller's callback. Success
 * needs retCode 0, reply command 13150 and a CheckResponse body; its retCode, taskNo and res are
 * then copied over. Any other reply yields onResult(null), and a null callback is skipped.
 */
package com.tencent.transfer.cloudcmd.businessbridge.softupdate.check;

import SoftUpdate.CheckResponse;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;

final class CheckResponseListener implements ResponseCallback {

    final CheckSender owner;
    final CheckCallback requestCallback;

    CheckResponseListener(CheckSender owner, CheckCallback callback) {
        this.owner = owner;
        this.requestCallback = callback;
    }

    @Override
    public final void onResult(int seqNo, int cmdId, int retCode, int dataRetCode,
            JceStruct stRsp) {
        // 13150 为升级检查请求（3150）的回包指令号
        if (retCode == 0 && cmdId == 13150
                && null != stRsp && (stRsp instanceof CheckResponse)) {
            CheckResponse scdCheckRes = (CheckResponse) stRsp;

            CheckResult checkRes = new CheckResult();
            checkRes.retCode = scdCheckRes.retCode;
            checkRes.taskNo = scdCheckRes.taskNo;
            checkRes.res = scdCheckRes.res;

            if (null != this.requestCallback) {
                this.requestCallback.onResult(checkRes);
            }
        } else {
            // A network error, a wrong command or a wrong body type all reach the caller as null.
            if (null != this.requestCallback) {
                this.requestCallback.onResult(null);
            }
        }
    }
}
