package com.tencent.tmf.core.api;

import com.qq.taf.jce.JceStruct;

/** Told the answer to a request sent through the TcpChannel. */
public interface ResponseCallback {
    void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response);
}
