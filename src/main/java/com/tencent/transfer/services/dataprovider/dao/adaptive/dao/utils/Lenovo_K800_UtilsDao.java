/*
 * Formats a millisecond timestamp string as a yyyy-MM-dd date in the device's default time zone.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 联想K800 工具类
 */
public class Lenovo_K800_UtilsDao extends UtilsDao {

    public Lenovo_K800_UtilsDao(Context context) {
        super(context);
    }

    /**
     * 
     * 格式化date
     */
    @Override
    public String formatLongStrTime(String createdDate) {

        // createdDate must be a decimal count of milliseconds since the epoch. Non-numeric input
        // throws NumberFormatException. In UTC, "0" gives 1970-01-01.
        long time = Long.parseLong((createdDate));
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }
}
