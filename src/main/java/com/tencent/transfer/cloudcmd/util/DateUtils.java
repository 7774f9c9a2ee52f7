package com.tencent.transfer.cloudcmd.util;

import com.tencent.transfer.cloudcmd.businessbridge.base.model.BaseResult;
import com.tencent.transfer.cloudcmd.businessbridge.base.model.PushTips;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateUtils {
    /**
     * Tries "yyyy-MM-dd HH:mm:ss" first, then the date-only "yyyy-MM-dd". Returns 0 when neither
     * parses, so 0 means both failed. Times use the default time zone.
     */
    public static long parseDateToMillis(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date parseDate = simpleDateFormat.parse(date);
            return parseDate.getTime();
        } catch (ParseException e) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                java.util.Date parseDate = simpleDateFormat.parse(date);
                return parseDate.getTime();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Fields on result are kept as they are when cfg.timeCtrl or cfg.tipsInfo is null. The wire
     * struct carries code, type, the end time in timeCtrl.mode and tips a (title), b (content), d
     * (show type); it holds no icon, button or jump URL.
     */
    public static void copyCmdInfo(final BaseResult result, final DorveRio.PlayConfig cfg, final long taskId) {
        result.retCode = cfg.code;
        result.taskId = taskId;
        result.flag = cfg.type;

        if (cfg.timeCtrl != null) {
            result.validEndTime = cfg.timeCtrl.mode;
        }

        if (cfg.tipsInfo != null) {
            // Replaces any earlier tips object with a new one and copies the fields the wire holds.
            result.tips = new PushTips();
            result.tips.title = cfg.tipsInfo.a;
            result.tips.content = cfg.tipsInfo.b;
            result.tips.showType = cfg.tipsInfo.d;
        }
    }
}
