/*
 * Persists a MainTipsRecommendConfig as one underscore-separated string under the settings key
 * M_T_R_C_C.
 */
package com.tencent.transfer.common.cloudcmd.business.maintipsforrecommend;

import com.tencent.wscl.prefs.SettingsManager;

/**
 * 首页推荐下发命令帮助类
 */
public class MainTipsRecommendHelper {
    private static final String TAG = "a";
    private static String SEPARATOR = "_";

    /**
     * 保存数据
     */
    static void save(MainTipsRecommendConfig config) {
        // A null config writes nothing, so the previous stored value remains.
        if (config == null) {
            return;
        }

        //保存到本地设置里面去
        StringBuilder builder = new StringBuilder();
        // The order is start, end, enabled. For example, 100, 200 and true give "100_200_true".
        builder.append(config.startTime);
        builder.append(SEPARATOR).append(config.endTime);
        builder.append(SEPARATOR).append(config.enabled);

        new StringBuilder("save : ").append(builder.toString());
        SettingsManager.getInstance().putString("M_T_R_C_C", builder.toString());
    }
}
