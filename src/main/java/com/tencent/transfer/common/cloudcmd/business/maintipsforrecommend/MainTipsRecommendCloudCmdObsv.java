/*
 * Parses a home-page recommendation command into a MainTipsRecommendConfig and has
 * MainTipsRecommendHelper.save persist it. Unlike the finish-page parser, it reads only fields 0
 * to 2 and ignores any extra fields.
 */
package com.tencent.transfer.common.cloudcmd.business.maintipsforrecommend;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.util.DateUtils;

import java.util.List;

/**
 * 首页推荐下发命令解析回调
 */

public class MainTipsRecommendCloudCmdObsv  implements BusinessCallback{
    private static final String TAG = "MainTipsRecommendCloudCmdObsv";

    /**
     * 解析首页推荐内容
     */
    @Override
    public Object parse(List<String> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        MainTipsRecommendConfig config = new MainTipsRecommendConfig();
        // A list shorter than three entries, or a field that is not a number, makes this return
        // null, so handleResult skips saving.
        try {
            config.startTime = Long.valueOf(dataList.get(0));
            config.endTime = Long.valueOf(dataList.get(1));
            config.enabled = Integer.valueOf(dataList.get(2)) == 1 ? true : false;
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
        if (resultCode != 0 || result == null) {
            return;
        }
        // The cast relies on result being the object that parse returned.
        MainTipsRecommendConfig config = (MainTipsRecommendConfig) result;
        config.result = new BaseResult();
        DateUtils.copyCmdInfo(config.result, playConfig, clientUin);
        // save writes the fields joined by underscores, for example "100_200_true".
        MainTipsRecommendHelper.save(config);
    }

}
