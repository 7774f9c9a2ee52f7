/*
 * R750+ variant that changes only the contacts-app Intent, using the LIST_DEFAULT action.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

/**
 * 中兴R750+ 工具类
 * 
 */
public class ZTE_R750PLUS_UtilsDao extends UtilsDao {

    /**
     * 构造函数
     * 
     */
    public ZTE_R750PLUS_UtilsDao(Context context) {
        super(context);
    }

    /**
     * 获取系统联系人应用启动Intent
     */
    @Override
    public Intent getOpenSysContactIntent() {
        // A fresh Intent holding only the action. Android chooses the activity registered for
        // LIST_DEFAULT.
        Intent intent = new Intent();
        intent.setAction("com.android.contacts.action.LIST_DEFAULT");
        return intent;
    }

}
