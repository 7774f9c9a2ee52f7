package com.tencent.transfer.cloudcmd.businessbridge.manager.callback;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;
import com.tencent.transfer.cloudcmd.util.CloudCmdLog;

/**
 * Receives the server's answer to an execution report sent by CloudCmdConfigHelper; a failed
 * report is only logged, it is not sent again.
 */
public final class CloudCmdCallback implements ResponseCallback {

    private static final String TAG = "CloudCmdCallback";

    public int lastRetCode = -1;

    @Override
    public final void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct stRsp) {
        lastRetCode = retCode;
        if (retCode != 0 || dataRetCode != 0) {
            CloudCmdLog.error(TAG, "report failed cmdId: " + cmdId + " retCode: " + retCode + " dataRetCode: " + dataRetCode);
        } else {
            CloudCmdLog.info(TAG, "report ok cmdId: " + cmdId);
        }
    }
}
