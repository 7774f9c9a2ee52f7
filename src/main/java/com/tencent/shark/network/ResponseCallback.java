package com.tencent.shark.network;

import com.qq.taf.jce.JceStruct;

/**
 * Answer to a request sent through SharkManager, or a pushed message. retCode 0: the server
 * answered and response is the struct passed in, filled from its answer (for a push, a new struct
 * of the registered template's type). Otherwise a negative shark error code (a send, transport or
 * server failure, a time-out, or SharkManager.ERR_NOT_STARTED) and response is null.
 */
public interface ResponseCallback {

    void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response);
}
