package com.tencent.transfer.common.cloudcmd.business.lanconn;

import DorveRio.PlayConfig;

import QQPIM.ServerResult;

import com.tencent.transfer.cloudcmd.businessbridge.base.callback.BusinessCallback;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.util.DateUtils;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.List;

/**
 * Parses a LAN connection switch command into a LanConnectionSwitchConfig. handleResult then
 * stores the config in settings under K_L_S_P as a comma-joined string. Only the first three
 * fields are read, and any extra ones are ignored.
 */
public class LanConnectionSwitchObsv implements BusinessCallback {
    @Override
    public Object parse(List<String> dataList) {
        boolean bool = false;
        if ((dataList == null) || (dataList.size() == 0)) {
            return null;
        }
        LanConnectionSwitchConfig config = new LanConnectionSwitchConfig();
        try {
            config.startTime = Long.valueOf(dataList.get(0)).longValue();
            config.endTime = Long.valueOf(dataList.get(1)).longValue();
            // Only exactly 1 turns the switch on. A missing third field throws, and the catch
            // handles it.
            if (Integer.valueOf(dataList.get(2)).intValue() == 1) {
                bool = true;
            }
            config.enabled = bool;
            return config;
        } catch (Exception e) {
            // After any parse exception the method falls through to return null, and handleResult
            // then does nothing.
            e.getMessage();
        }
        return null;
    }

    @Override
    public void handleResult(int resultCode, PlayConfig playConfig, Object result, long clientUin, long expire, ServerResult dataRequest) {
        if ((resultCode != 0) || (result == null)) {
            return;
        }
        LanConnectionSwitchConfig config = (LanConnectionSwitchConfig) result;
        config.result = new BaseResult();
        DateUtils.copyCmdInfo(config.result, playConfig, clientUin);
        //第一个字段：配置有效期开始时间（UNIX Timestamp）
        //第二个字段：配置有效期结束时间（UNIX Timestamp）
        //第三个字段：总开关（0：总开关关闭 1：总开关开启）
        //保存格式：（timeStart，timeEnd，enable）
        String value = config.startTime + "," + config.endTime + "," + config.enabled;
        // Start 100, end 200 and enabled give "100,200,true". The flag is stored as true or false,
        // not as 0 or 1.
        SettingsManager.getInstance().putString("K_L_S_P", value);
    }
}
