/*
 * Parses cloud command fields into a ScoreGuideConfig. When the command succeeded, handleResult
 * saves it under ScoreGuideConfig.KEY_SCORE in the "list,limit" form that ScoreGuideConfig.load
 * reads.
 */
package com.tencent.transfer.common.cloudcmd.business.scoreguide;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.util.DateUtils;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.List;

public class ScoreGuideDetailObsv implements BusinessCallback {
    @Override
    public Object parse(List<String> infos) {
        ScoreGuideConfig result = null;
        if (null == infos || infos.size() == 0) {
            return result;
        }

        try {
            result = new ScoreGuideConfig();
            // Index 0 is the list and index 1 the limit. Fewer than two fields, or a limit that is
            // not an integer, gives null, so handleResult saves nothing.
            result.appStoreList = infos.get(0);
            result.limit = Integer.valueOf(infos.get(1));
        } catch (Exception e) {
            e.getMessage();
            result = null;
        }

        return result;
    }

    @Override
    public void handleResult(int errCode, PlayConfig config, Object object, long uptateTime, long versionCode, ServerResult param) {
        if (errCode != 0 || object == null) {
            return;
        }
        ScoreGuideConfig data = (ScoreGuideConfig) object;
        data.result = new BaseResult();
        DateUtils.copyCmdInfo(data.result, config, uptateTime);

        // The stored string holds only the list and the limit. The BaseResult filled in above is
        // not part of it.
        String dataStr = data.appStoreList + ScoreGuideConfig.FIELD_SEPARATOR
                + data.limit;
        SettingsManager.getInstance().putString(ScoreGuideConfig.KEY_SCORE, dataStr);
    }

}
