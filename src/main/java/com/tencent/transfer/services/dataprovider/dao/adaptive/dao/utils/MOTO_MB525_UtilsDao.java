/*
 * Formats a stored timestamp as yyyy-MM-dd after shifting it back by the default time zone's raw
 * offset.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 摩托罗拉MB525 工具类
 * 
 */
public class MOTO_MB525_UtilsDao extends MOTO_Base_UtilsDao {

    /**
     * 构造函数
     * 
     */
    public MOTO_MB525_UtilsDao(Context context) {
        super(context);
    }

    /**
     * 
     * 格式化date
     */
    @Override
    public String formatLongStrTime(String createdDate) {

        // Example: in a UTC+8 zone the raw offset is 28,800,000 ms, so the value moves back eight
        // hours before it is formatted in that same zone. The raw offset ignores daylight saving.
        long t = Long.parseLong((createdDate)) - TimeZone.getDefault().getRawOffset();
        Date date = new Date(t);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }
}
