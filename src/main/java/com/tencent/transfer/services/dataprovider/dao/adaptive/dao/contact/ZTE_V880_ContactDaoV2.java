/*
 * Inherits all contact handling from its parent except the group refresh, which is replaced by a
 * reload on groupDao.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

/**
 * 【V2】ZTE_V880 联系人实现
 *
 */
public class ZTE_V880_ContactDaoV2 extends ZTE_Base_ContactDaoV2 {

    public ZTE_V880_ContactDaoV2(Context context) {
        super(context);
    }


    @Override
    protected void refreshGroupMap() {
        this.groupDao.loadAllGroups();
    }

}
