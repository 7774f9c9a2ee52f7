/*
 * Stores the tip settings for the data selection page as one settings string joined by "@@".
 * getTips reads it back through load on every call and returns the tips only while the current
 * time is inside the window and the flag is on.
 */
package com.tencent.transfer.common.cloudcmd.business.selecttips;

import com.tencent.wscl.device.StringUtil;
import com.tencent.wscl.prefs.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SelectTipsCache
 * @Description: 选择数据页的提示语缓存配置
 */
public class SelectTipsCache {
    private static final String TAG = "b";

    /**
     * This is the settings key. A tip must not contain "@@", or it comes back from load as several
     * tips.
     */
    private static String cmd = "S_T_C_C";
    private static String SEPARATOR = "@@";

    static void save(SelectTipsParam param) {
        if (param == null) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(param.startTime);
        buffer.append(SEPARATOR);
        buffer.append(param.endTime);
        buffer.append(SEPARATOR);
        // For example, start 100, end 200, enabled true and tips [a, b] are stored as
        // "100@@200@@true@@a@@b".
        buffer.append(param.enabled);

        if (param.tips != null && param.tips.size() > 0) {
            for (String tip : param.tips) {
                if (!StringUtil.isBlank(tip)) {
                    buffer.append(SEPARATOR);
                    buffer.append(tip);
                }
            }
        }
        SettingsManager.getInstance().putString(cmd, buffer.toString());
    }

    public static List<String> getTips() {
        SelectTipsParam param = load();
        if (param == null) {
            return null;
        }
        // start and end times are in seconds
        long currentTime = System.currentTimeMillis() / 1000;
        // The window includes both ends. The method returns null when nothing is stored, the time
        // is outside the window or the flag is off. When the flag is on but there are no tips, it
        // returns an empty list.
        if (currentTime < param.startTime || currentTime > param.endTime) {
            return null;
        } else {
            if (!param.enabled) {
                return null;
            }
            return param.tips;
        }
    }

    private static SelectTipsParam load() {
        String text = SettingsManager.getInstance().getString(cmd, "");
        if (StringUtil.isBlank(text)) {
            return null;
        }
        // Fewer than three fields, or a time that is not a number, gives null. Boolean.valueOf
        // reads any text other than "true" as false.
        String[] fields = text.split(SEPARATOR);
        SelectTipsParam param = new SelectTipsParam();
        try {
            param.startTime = Long.valueOf(fields[0]);
            param.endTime = Long.valueOf(fields[1]);
            param.enabled = Boolean.valueOf(fields[2]);

            List<String> tips = new ArrayList<>();
            for (int i = 3; i < fields.length; i++) {
                if (!StringUtil.isBlank(fields[i])) {
                    tips.add(fields[i]);
                }
            }
            param.tips = tips;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return param;
    }
}
