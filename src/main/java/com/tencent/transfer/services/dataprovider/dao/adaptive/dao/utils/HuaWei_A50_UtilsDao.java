/*
 * Points the contact source at the SIM ADN content URI and limits the projection to the name and
 * number columns.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;
import android.net.Uri;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

/**
 * 华为A50 工具类
 * 
 */
public class HuaWei_A50_UtilsDao extends UtilsDao {

    /**
     * 构造函数
     * 
     */
    public HuaWei_A50_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public Uri getUri() {
        // Reads contacts stored on the SIM card's abbreviated dialing numbers table.
        return Uri.parse("content://sim/adn");
    }

    @Override
    public String[] getProjection() {
        return new String[] {
            "name", "number"
        };
    }
}
