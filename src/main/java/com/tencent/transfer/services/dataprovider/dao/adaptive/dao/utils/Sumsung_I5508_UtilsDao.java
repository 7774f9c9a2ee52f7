/*
 * I5508 variant that overrides only the contacts-app Intent, setting the LIST_DEFAULT action.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

/**
 * 三星 I5508 工具类
 */
public class Sumsung_I5508_UtilsDao extends UtilsDao {

    /**
     * 构造函数
     * 
     */
    public Sumsung_I5508_UtilsDao(Context context) {
        super(context);
    }

    /**
     * 获取系统联系人应用启动Intent
     */
    @Override
    public Intent getOpenSysContactIntent() {
        // The Intent names no component or data, leaving the system to resolve the contacts
        // activity from the action.
        Intent intent = new Intent();
        intent.setAction("com.android.contacts.action.LIST_DEFAULT");
        return intent;
    }

}
