/*
 * Contact DAO that keeps everything from MOTO_ME_base_ContactDaoV2, except that refreshGroupMap
 * only calls groupDao.loadAllGroups().
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class MOTO_ME501_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {

    private static final String TAG = "MOTO_ME501_ContactDaoV2";

    public MOTO_ME501_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void refreshGroupMap() {
        groupDao.loadAllGroups();
    }
}
