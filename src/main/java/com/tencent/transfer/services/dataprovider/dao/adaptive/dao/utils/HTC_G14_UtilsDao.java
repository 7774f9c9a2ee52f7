/*
 * G14 variant with no overrides. The threads query and SIM helpers all come from
 * HTC_Base_UtilsDao.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

/**
 * HTC G14 工具类
 * @description: 这个也是继承自HTC_Base_UtilsDao
 */
public class HTC_G14_UtilsDao extends HTC_Base_UtilsDao {

    /**
     * 构造函数
     */
    public HTC_G14_UtilsDao(Context context) {
        super(context);
    }

}
