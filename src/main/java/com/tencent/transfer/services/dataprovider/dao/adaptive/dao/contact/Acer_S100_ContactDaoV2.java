/*
 * Replaces the inherited group-map refresh with a plain call to groupDao.loadAllGroups(), keeping
 * every other parent behaviour.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;

public class Acer_S100_ContactDaoV2 extends Acer_Base_ContactDaoV2 {

    public Acer_S100_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void refreshGroupMap() {
        groupDao.loadAllGroups();
    }
}
