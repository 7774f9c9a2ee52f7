package com.tencent.transfer.ui.module.softdetail;

import QQPIM.ItemInfo;

import com.qq.taf.jce.JceStruct;
import com.tencent.shark.network.ResponseCallback;
import com.tencent.shark.network.SharkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The detail query: a SoftDetailRequest for the package names, answered with an ItemListResponse
 * whose cells SoftInfoConverter turns into RcmAppInfo.
 */
final class DataPageListener {
    /** Command of the detail query (the first commit names none; see the README). */
    static final int CMD_SOFT_DETAIL = 2452;
    static final long TIMEOUT = 10000L;

    /**
     * Runs on a pool thread and waits for the answer. Null when the server does not answer, fails
     * or returns a nonzero result code.
     */
    static List<RcmAppInfo> queryAppInfos(List<String> packageNames, String guid) {
        SoftDetailRequest request = new SoftDetailRequest();
        request.header = CommonRequestFactory.createBaseRequest();
        if (guid != null && guid.length() > 0) {
            request.header.guid = guid;
        }
        request.names = new ArrayList<String>(packageNames);

        final CountDownLatch done = new CountDownLatch(1);
        final ItemListResponse[] answer = new ItemListResponse[1];
        SharkManager.getInstance().sendRequest(CMD_SOFT_DETAIL, request, new ItemListResponse(),
                new ResponseCallback() {
                    @Override
                    public void onResult(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
                        if (retCode == 0 && response instanceof ItemListResponse) {
                            answer[0] = (ItemListResponse) response;
                        }
                        done.countDown();
                    }
                }, TIMEOUT);
        try {
            done.await(TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
        ItemListResponse response = answer[0];
        if (response == null || response.resultCode != 0 || response.items == null) {
            return null;
        }
        List<RcmAppInfo> infos = new ArrayList<RcmAppInfo>(response.items.size());
        for (ItemInfo cell : response.items) {
            infos.add(SoftInfoConverter.convert(cell));
        }
        return infos;
    }
}
