/*
 * Inherits all contact handling from its parent except the group refresh, which here becomes a
 * reload on groupDao.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

/**
 * ZTE_N600 联系人实现
 *
 *
 */
public class ZTE_N600_ContactDaoV2 extends ZTE_Base_ContactDaoV2 {

    public ZTE_N600_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void refreshGroupMap() {
        this.groupDao.loadAllGroups();
    }

}
