/*
 * Reply handler for receipt reports; its onResult is empty, so every reply and code is discarded.
 */
package com.tencent.transfer.cloudcmd.conch;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;

/**
 * 收包上报的回调
 *
 */
final class ReportRecvListener implements ResponseCallback {

    @Override
    public final void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct stRsp) {
    }
}
