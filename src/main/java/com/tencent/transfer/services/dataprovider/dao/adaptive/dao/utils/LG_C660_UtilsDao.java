/*
 * Returns a contacts-app Intent that uses the LIST_DEFAULT action.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.transfer.services.dataprovider.dao.adaptive.core.UtilsDao;

public class LG_C660_UtilsDao extends UtilsDao {

    public LG_C660_UtilsDao(Context context) {
        super(context);
    }

    /**
     * 获取系统联系人应用启动Intent
     */
    @Override
    public Intent getOpenSysContactIntent() {
        Intent intent = new Intent();
        // Only the action is set, so the activity that opens depends on what the device registers
        // for LIST_DEFAULT.
        intent.setAction("com.android.contacts.action.LIST_DEFAULT");
        return intent;
    }

}
