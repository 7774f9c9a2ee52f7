/*
 * Turns the string fields of a cloud command into a RecommendSwitchParam in parse. When the
 * command succeeded, handleResult attaches the command info to that param and passes it to
 * QQPimAndSecureRecommendSwitch.saveParam. handleResult casts its object to RecommendSwitchParam,
 * so it expects the value that parse returned.
 */
package com.tencent.transfer.common.cloudcmd.business.qqpimandsecurerecommend;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.util.DateUtils;

import java.util.List;

/**
 * 推荐开关的云指令观察者：解析并保存开关参数
 */
public class QQPimAndSecureRecommendCloudCmdObsv implements BusinessCallback {
    private static final String TAG = "QQPimAndSecureRecommendCloudCmdObsv";

    @Override
    public Object parse(List<String> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        RecommendSwitchParam param = new RecommendSwitchParam();
        try {
            // Fields are positional: index 0 is the start time, 1 the end time and 2 the flag, and
            // only the value 1 turns the flag on. For example, ["100","200","1"] gives a window of
            // 100 to 200 that is enabled. Fewer than three fields, or text that is not a number,
            // throws, and the catch returns null.
            param.startTime = Long.valueOf(list.get(0));
            param.endTime = Long.valueOf(list.get(1));
            param.enabled = Integer.valueOf(list.get(2)) == 1;
        } catch (Exception e) {
            e.getMessage();
            param = null;
        }
        return param;
    }

    @Override
    public void handleResult(int errCode, PlayConfig config, Object object, long uptateTime, long versionCode, ServerResult param) {
        // A nonzero error code or a null parse result skips saving, so the value stored earlier
        // stays in effect.
        if (errCode == 0 && object != null) {
            RecommendSwitchParam recommendSwitchParam = (RecommendSwitchParam) object;
            recommendSwitchParam.result = new BaseResult();
            DateUtils.copyCmdInfo(recommendSwitchParam.result, config, uptateTime);
            QQPimAndSecureRecommendSwitch.saveParam(recommendSwitchParam);
        }
    }
}
