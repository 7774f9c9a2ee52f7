/*
 * Handles a network reply by calling BusinessDao.deleteUpTo with the stored requestId only when
 * retCode is 0, and does nothing for any other code.
 */
package com.tencent.transfer.business;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;

final class RetryResponseHandler implements ResponseCallback {

    final int requestId;

    RetryResponseHandler(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void onResult(int seqNo, int cmd, int retCode, int dataRetCode, JceStruct response) {
        if (retCode == 0) {
            new BusinessDao(BusinessServiceCallback.appContext).deleteUpTo(requestId);
        }
    }

}
