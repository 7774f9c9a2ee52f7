/*
 * Meets the BusinessCallback contract with no effect. parse always returns null and handleResult
 * returns at once, so nothing is kept or stored.
 */
package com.tencent.transfer.common.cloudcmd.business.test;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;

import java.util.List;

public class TestObsv implements BusinessCallback {

    private static final String TAG = "TestObsv";

    @Override
    public Object parse(List<String> paramList) {
        return null;
    }

    @Override
    public void handleResult(int pResult, PlayConfig pPlayConfig, Object pParseParam, long pServerTime,
            long pSequence, ServerResult pPBBody) {
        return;
    }

}
