/*
 * Parses the 5G transfer switch command into a Transfer5GSwitchParams and saves it through
 * Transfer5GSwitchConfig.save when the result code is 0. parse needs at least three entries: start
 * time, end time and an enabled flag that is on only for 1. A fourth entry, the minimum SDK
 * version, is optional. handleResult receives parse's output as pParseParam and skips null.
 */
package com.tencent.transfer.common.cloudcmd.business.transfer5g;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.util.DateUtils;
import com.tencent.wscl.device.StringUtil;

import java.util.List;

public class Transfer5GSwitchCloudCmdObsv implements BusinessCallback {
    private static final String TAG = "Transfer5GSwitchCloudCmdObsv";

    @Override
    public Object parse(List<String> paramList) {
        if (paramList == null || paramList.size() == 0) {
            return null;
        }
        Transfer5GSwitchParams params = new Transfer5GSwitchParams();
        try {
            params.startTime = Long.valueOf(paramList.get(0));
            params.endTime = Long.valueOf(paramList.get(1));
            params.enabled = Integer.valueOf(paramList.get(2)).intValue() == 1;
            // If the fourth entry is missing or blank, minSdkVersion stays at 0, and every SDK_INT
            // meets that minimum.
            if (paramList.size() > 3 && !StringUtil.isBlank(paramList.get(3))) {
                params.minSdkVersion = Integer.valueOf(paramList.get(3));
            }
        } catch (Exception e) {
            // Any failure, such as fewer than three entries or a non-numeric value, returns null,
            // so handleResult stores nothing.
            e.printStackTrace();
            params = null;
        }
        return params;
    }


    @Override
    public void handleResult(int pResult, PlayConfig pPlayConfig, Object pParseParam, long pServerTime,
            long pSequence, ServerResult pPBBody) {
        if (pResult != 0 || pParseParam == null) {
            return;
        }

        Transfer5GSwitchParams params = (Transfer5GSwitchParams)pParseParam;
        params.reply = new BaseResult();
        DateUtils.copyCmdInfo(params.reply, pPlayConfig, pServerTime);

        Transfer5GSwitchConfig.save(params);

    }
}
