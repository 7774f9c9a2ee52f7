/*
 * W899 variant that narrows the projection to the name and number columns.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

/**
 * 
 * @description: 三星w899 工具类
 */
public class Sumsung_W899_UtilsDao extends UtilsDao {

    public Sumsung_W899_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public String[] getProjection() {
        // A new two-element array is returned on each call.
        return new String[] {
            "name", "number"
        };
    }
}
