package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the Motorola utility DAOs: their phones store dates as a millisecond count in text,
 * which is shown as a local "yyyy-MM-dd" date.
 */
public class MOTO_Base_UtilsDao extends UtilsDao {

    public MOTO_Base_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public String formatLongStrTime(String createdDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(createdDate)));
        } catch (NumberFormatException e) {
            return createdDate;
        }
    }
}
