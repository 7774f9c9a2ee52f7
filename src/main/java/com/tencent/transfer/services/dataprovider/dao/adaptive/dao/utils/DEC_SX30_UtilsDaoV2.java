/*
 * Overrides the UtilsDao hook that opens the system contacts app, returning an Intent with the
 * LIST_CONTACTS action.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

public class DEC_SX30_UtilsDaoV2 extends UtilsDao {

    /**
     * 构造方法
     */
    public DEC_SX30_UtilsDaoV2(Context context) {
        super(context);
    }

    /**
     * 获取系统联系人应用启动Intent
     */
    @Override
    public Intent getOpenSysContactIntent() {
        // Only the action is set, with no component or data, so the system picks which contacts
        // activity answers it.
        Intent i = new Intent();
        i.setAction("com.android.contacts.action.LIST_CONTACTS"); // 浏览所有的联系人
        return i;
    }

}
