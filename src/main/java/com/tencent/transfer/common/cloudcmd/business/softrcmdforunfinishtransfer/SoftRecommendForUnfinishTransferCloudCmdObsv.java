/*
 * Turns a cloud command's string parameters into a SoftRecommendParams and saves it through
 * SoftRecommendForUnfinishTransferConfig.save once the command succeeds. parse runs first, and its
 * return value reaches handleResult as pParseParam. A null from parse makes handleResult do
 * nothing.
 */
package com.tencent.transfer.common.cloudcmd.business.softrcmdforunfinishtransfer;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.util.DateUtils;

import java.util.List;

public class SoftRecommendForUnfinishTransferCloudCmdObsv implements BusinessCallback {
    private static final String TAG = "SoftRecommendForUnfinishTransferCloudCmdObsv";

    @Override
    public Object parse(List<String> paramList) {
        if (paramList == null || paramList.size() == 0) {
            return null;
        }
        SoftRecommendParams params = new SoftRecommendParams();
        try {
            params.startTime = Long.valueOf(paramList.get(0));
            params.endTime = Long.valueOf(paramList.get(1));
            // Only an entry that parses to the integer 1 turns a flag on; 0, 2 or any other
            // integer turns it off, and a non-numeric entry aborts the whole parse.
            params.oldEnabled = Integer.valueOf(paramList.get(2)).intValue() == 1;
            params.newEnabled = Integer.valueOf(paramList.get(3)).intValue() == 1;
            params.autoCheckNumForNew = Integer.valueOf(paramList.get(4));
            params.autoCheckNumForOld = Integer.valueOf(paramList.get(5));
        } catch (Exception e) {
            // A list with fewer than six entries, or with any non-numeric entry, lands here. The
            // whole config is then dropped rather than saved half-filled.
            params = null;
        }
        return params;
    }

    @Override
    public void handleResult(int pResult, PlayConfig pPlayConfig, Object pParseParam, long pServerTime,
            long pSequence, ServerResult pPBBody) {
        // A nonzero result code, or parameters that parse rejected, leaves the stored config
        // unchanged.
        if (pResult != 0 || pParseParam == null) {
            return;
        }

        SoftRecommendParams params = (SoftRecommendParams)pParseParam;
        params.reply = new BaseResult();
        DateUtils.copyCmdInfo(params.reply, pPlayConfig, pServerTime);
        SoftRecommendForUnfinishTransferConfig.save(params);
        return;
    }
}
