/*
 * Reads a numeric privacy id from a cloud command. handleResult stores it through
 * PrivacyIdHelper.saveCloudId, and PrivacyIdHelper.isRefreshNeeded later compares it with the last
 * id the client marked.
 */
package com.tencent.transfer.common.cloudcmd.business.privacyrefresh;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.util.DateUtils;
import com.tencent.transfer.cloudcmd.util.Logger;

import java.util.List;

/**
 * 隐私用户Id下发命令解析回调
 */

public class PrivacyIdCloudCmdObsv implements BusinessCallback {
    private static final String TAG = "PrivacyIdCloudCmdObsv";

    /**
     * 解析隐私用户Id
     */
    @Override
    public Object parse(List<String> dataList) {
        if (dataList == null || dataList.size() == 0) {
            Logger.logError("parse null");
            return null;
        }
        PrivacyIdConfig config = new PrivacyIdConfig();
        try {
            // Only the first field is used. Values like "12a" or "" make parseInt throw, and the
            // catch logs the error and returns null.
            config.privacyId = Integer.parseInt(dataList.get(0));
                Logger.logError("parse  id: " + config.privacyId);
        } catch (Exception e) {
            Logger.logError("parse :  null");
               e.printStackTrace();
            return null;
        }
        return config;
    }

    /**
     * 保存结果
     */
    @Override
    public void handleResult(int resultCode, PlayConfig playConfig, Object result, long clientUin, long expire, ServerResult dataRequest) {
        // A failed parse or a non-zero result code keeps the previously stored cloud id.
        if (resultCode != 0 || result == null) {
            return;
        }
        PrivacyIdConfig config = (PrivacyIdConfig) result;
        config.result = new BaseResult();
        DateUtils.copyCmdInfo(config.result, playConfig, clientUin);
        PrivacyIdHelper.saveCloudId(config);
    }

}
