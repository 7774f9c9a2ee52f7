/*
 * Parses cloud command fields into a SelectTipsParam: a time window, a flag and any number of
 * tips. When the command succeeded, handleResult attaches the command info and passes the param to
 * SelectTipsCache.save. handleResult expects the value that parse returned.
 */
package com.tencent.transfer.common.cloudcmd.business.selecttips;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.util.DateUtils;
import com.tencent.wscl.device.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectDataTypeTipsCloudCmdObsv implements BusinessCallback {
    private static final String TAG = "SelectDataTypeTipsCloudCmdObsv";

    @Override
    public Object parse(List<String> infos) {
        if (infos == null || infos.size() == 0) {
            return null;
        }

        SelectTipsParam param = new SelectTipsParam();
        try {
            param.startTime = Long.valueOf(infos.get(0));
            param.endTime = Long.valueOf(infos.get(1));
            // Index 0 is the start time, 1 the end time and 2 the flag, and only 1 enables it.
            // Missing fields or non-numeric values throw, and the catch returns null.
            param.enabled = Integer.valueOf(infos.get(2)) == 1;

            List<String> tips = new ArrayList<>();
            // Every field after the third is a tip, and blank ones are dropped. For example,
            // ["100","200","1","a","","b"] gives the tips [a, b]. Exactly three fields give an
            // empty list rather than null.
            for (int i = 3; i < infos.size(); i++) {
                if (!StringUtil.isBlank(infos.get(i))) {
                    tips.add(infos.get(i));
                }
            }
            param.tips = tips;
        } catch (Exception e) {
            e.getMessage();
            param = null;
        }
        return param;
    }

    @Override
    public void handleResult(int errCode, PlayConfig config, Object object, long uptateTime, long versionCode, ServerResult param) {
        if (errCode != 0 || object == null) {
            return;
        }
        SelectTipsParam tipsParam = (SelectTipsParam) object;
        tipsParam.result = new BaseResult();
        DateUtils.copyCmdInfo(tipsParam.result, config, uptateTime);
        SelectTipsCache.save(tipsParam);
    }

}
