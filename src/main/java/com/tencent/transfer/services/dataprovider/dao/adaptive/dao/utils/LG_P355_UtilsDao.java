/*
 * P355 variant whose only change is building the contacts-app Intent with the LIST_DEFAULT action.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

/**
 * LG P355 工具类
 */
public class LG_P355_UtilsDao extends UtilsDao {

    /**
     * 构造函数
     * 
     */
    public LG_P355_UtilsDao(Context context) {
        super(context);
    }

    @Override
    public Intent getOpenSysContactIntent() {
        // No component is named, so Android resolves the handler from the action alone.
        Intent intent = new Intent();
        intent.setAction("com.android.contacts.action.LIST_DEFAULT");
        return intent;
    }

}
