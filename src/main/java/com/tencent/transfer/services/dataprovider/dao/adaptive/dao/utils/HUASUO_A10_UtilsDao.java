/*
 * Overrides the projection so that only the name and number columns are requested.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

/**
 * 华硕A10 工具类
 * 
 */
public class HUASUO_A10_UtilsDao extends UtilsDao {

    /**
     * 构造函数
     * 
     */
    public HUASUO_A10_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public String[] getProjection() {
        // A fresh array is built on each call, so a caller that changes it does not affect later
        // calls.
        return new String[] {
            "name", "number"
        };
    }
}
