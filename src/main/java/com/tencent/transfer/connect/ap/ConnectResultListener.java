/*
 * Receives the outcome of a connect attempt: a success flag, the server endpoint and a numeric
 * detail code.
 */
package com.tencent.transfer.connect.ap;

import com.tencent.transfer.connect.ServerEndpoint;

public interface ConnectResultListener {

    void onResult(boolean isOk, ServerEndpoint endpoint, int detailCode);
}
