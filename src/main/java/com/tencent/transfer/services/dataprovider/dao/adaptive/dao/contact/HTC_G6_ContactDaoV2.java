/*
 * Combines two overrides. The group-map refresh just calls groupDao.loadAllGroups(), and three
 * localized default group names are mapped to "System Group: ..." titles. Any other name,
 * including null, passes through unchanged.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class HTC_G6_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_G6_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void refreshGroupMap() {
        groupDao.loadAllGroups();
    }

    @Override
    protected String getDraultGroupNames(String name) {
        if ("好友".equals(name)) {
            name = "System Group: Friends";
        } else if ("家人".equals(name)) {
            name = "System Group: Family";
        } else if ("同事".equals(name)) {
            name = "System Group: Coworkers";
        }

        return name;
    }

}
