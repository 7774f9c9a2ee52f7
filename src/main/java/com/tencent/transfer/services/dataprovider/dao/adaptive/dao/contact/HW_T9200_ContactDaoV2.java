/*
 * Changes two points of the system contact access. Default-group handling goes through
 * handleOperationsFromCategory with the operations, number and size passed on unchanged, and the
 * default group is the one titled "所有联系人".
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HW_T9200_ContactDaoV2 extends SYSContactDaoV2 {

    public HW_T9200_ContactDaoV2(Context mContext){
        super(mContext);
    }

    @Override
    protected void hasDrfaultGroupDefault(
            ArrayList<ContentProviderOperation> operations, int number, int size) {
        handleOperationsFromCategory(operations, number, size);
    }

    /**
     * The id comes from groupDao's title lookup, so the default group depends on a group with
     * exactly that title existing on the device.
     */
    @Override
    protected int getDefaultGroupId() {
        int defaultGroup = groupDao.getGroupId("所有联系人");
        return defaultGroup;
    }

}
