/*
 * Turns a cloud command's string fields into a FinishPageRecommendConfig and stores it. The
 * framework calls parse first; whatever it returns comes back to handleResult as result. parse
 * reads fields 0 to 2 as start time, end time and enabled flag, and keeps the rest as
 * recommendation items. handleResult attaches the command info from playConfig and passes the
 * config to FinishPageRecommendHelper.save.
 */
package com.tencent.transfer.common.cloudcmd.business.finishrecommend;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.util.DateUtils;
import com.tencent.wscl.device.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成页推荐下发命令解析回调
 */

public class FinishPageRecommendCloudCmdObsv implements BusinessCallback {
    private static final String TAG = "FinishPageRecommendCloudCmdObsv";

    /**
     * 解析完成页推荐内容
     */
    @Override
    public Object parse(List<String> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        FinishPageRecommendConfig config = new FinishPageRecommendConfig();
        try {
            // A list with fewer than three entries makes get throw, and a non-numeric field makes
            // valueOf throw; either way the catch returns null.
            config.startTime = Long.valueOf(dataList.get(0));
            config.endTime = Long.valueOf(dataList.get(1));
            // Only exactly 1 enables the config, so "2" or "0" both give false.
            config.enabled = Integer.valueOf(dataList.get(2)) == 1 ? true : false;
            List<String> configs = new ArrayList<>();
            // Items start at index 3. For example, ["10","20","1","a|b|c|1|5"," "] gives items
            // ["a|b|c|1|5"] if StringUtil.isBlank rejects " ".
            for (int i = 3; i < dataList.size(); i++) {
                if (!StringUtil.isBlank(dataList.get(i))) {
                    configs.add(dataList.get(i));
                }
            }
            config.items = configs;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return config;
    }

    /**
     * 保存结果
     */
    @Override
    public void handleResult(int resultCode, PlayConfig playConfig, Object result, long clientUin, long expire, ServerResult dataRequest) {
        // A non-zero result code, or a null returned by a failed parse, leaves the stored config
        // unchanged.
        if (resultCode != 0 || result == null) {
            return;
        }
        FinishPageRecommendConfig config = (FinishPageRecommendConfig) result;
        config.result = new BaseResult();
        DateUtils.copyCmdInfo(config.result, playConfig, clientUin);
        FinishPageRecommendHelper.save(config);
    }
}
