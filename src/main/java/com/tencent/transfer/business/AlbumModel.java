package com.tencent.transfer.business;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;

/**
 * Answer to the business-event upload: when the server took the batch, the uploaded rows (ids up
 * to lastId) are deleted; otherwise they stay for the next upload.
 */
final class AlbumModel implements ResponseCallback {

    final int lastId;

    AlbumModel(int lastId) {
        this.lastId = lastId;
    }

    @Override
    public final void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
        if (retCode == 0 && dataRetCode == 0) {
            new BusinessDao(BusinessServiceCallback.appContext).deleteUpTo(lastId);
        }
    }
}
