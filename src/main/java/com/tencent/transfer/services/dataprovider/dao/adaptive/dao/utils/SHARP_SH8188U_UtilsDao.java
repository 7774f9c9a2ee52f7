/*
 * SH8188U variant whose single override returns a LIST_DEFAULT Intent for opening the contacts
 * app.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

/**
 * sharp_SH8188U 工具类
 */
public class SHARP_SH8188U_UtilsDao extends UtilsDao {

    public SHARP_SH8188U_UtilsDao(Context context) {
        super(context);
    }

    /**
     * 获取系统联系人应用启动Intent
     */
    @Override
    public Intent getOpenSysContactIntent() {
        // Only the action is filled in, so whichever activity the device registers for it will be
        // started.
        Intent intent = new Intent();
        intent.setAction("com.android.contacts.action.LIST_DEFAULT");
        return intent;
    }

}
