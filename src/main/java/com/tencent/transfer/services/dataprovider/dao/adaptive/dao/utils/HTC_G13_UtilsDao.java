/*
 * G13 variant with no overrides. It inherits the threads query and SIM helpers of
 * HTC_Base_UtilsDao.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

/**
 * 
 * @description: 这个也是继承自HTC_Base_UtilsDao
 */
public class HTC_G13_UtilsDao extends HTC_Base_UtilsDao {

    public HTC_G13_UtilsDao(Context context) {
        super(context);
    }

}
