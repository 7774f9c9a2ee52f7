/*
 * Adds nothing of its own. All of its behaviour, including the threads query, comes from
 * HTC_Base_UtilsDao.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

/**
 * HTC 工具类
 */
public class HTC_A310e_UtilsDao extends HTC_Base_UtilsDao {

    /**
     * 构造函数
     * 
     */
    public HTC_A310e_UtilsDao(Context context) {
        super(context);
    }
}
