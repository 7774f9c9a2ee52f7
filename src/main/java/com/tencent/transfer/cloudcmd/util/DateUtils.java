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
     * Fields on result are kept as they are when cfg.validTime or cfg.tips is null.
     */
    public static void copyCmdInfo(final BaseResult result, final DorveRio.PlayConfig cfg, final long taskId) {
        result.retCode = cfg.retCode;
        result.taskId = taskId;
        result.flag = cfg.flag;

        if (cfg.validTime != null) {
            result.validEndTime = cfg.validTime.endTime;
        }

        if (cfg.tips != null) {
            // Replaces any earlier tips object with a new one and copies it field by field.
            result.tips = new PushTips();
            result.tips.title = cfg.tips.title;
            result.tips.content = cfg.tips.content;
            result.tips.iconUrl = cfg.tips.iconUrl;
            result.tips.buttonText = cfg.tips.buttonText;
            result.tips.jumpUrl = cfg.tips.jumpUrl;
            result.tips.showType = cfg.tips.showType;
        }
    }
}
