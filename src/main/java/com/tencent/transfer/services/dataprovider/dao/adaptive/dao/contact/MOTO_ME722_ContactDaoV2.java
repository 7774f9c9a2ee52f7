package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class MOTO_ME722_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {

    public MOTO_ME722_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * The default group is looked up by this name instead of the base class's group name.
     */
    @Override
    protected int getDefaultGroupId() {
        return groupDao.getGroupId("简明地址簿");
    }
}
