/*
 * Desire S variant with no overrides. Everything it does is inherited from HTC_Base_UtilsDao.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

public class HTC_Desire_S_UtilsDao extends HTC_Base_UtilsDao {

    /**
     * 构造函数
     * 
     */
    public HTC_Desire_S_UtilsDao(Context context) {
        super(context);
    }

}
