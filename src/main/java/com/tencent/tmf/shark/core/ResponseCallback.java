package com.tencent.tmf.shark.core;

import com.qq.taf.jce.JceStruct;

/**
 * Answer to one request: retCode 0 means the server answered and response holds its body; any
 * other retCode is a transport error (see DefaultSharkEngine) and response is null.
 */
public interface ResponseCallback {

    void onResult(int seqNo, int cmd, int retCode, int dataRetCode, JceStruct response);
}
