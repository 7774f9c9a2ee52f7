/*
 * Builds on HW_Base_ContactDaoV2 with three changes. Default-group handling is routed to
 * handleOperationsFromCategory, the default group id is looked up by the group title "所有联系人", and
 * inserted raw contacts carry the account name "Phone" with the type "com.android.huawei.phone".
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import java.util.ArrayList;

public class HW_C8825D_ContactDaoV2 extends HW_Base_ContactDaoV2 {

    public HW_C8825D_ContactDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    protected void hasDrfaultGroupDefault(
            ArrayList<ContentProviderOperation> operations, int number, int size) {
        handleOperationsFromCategory(operations, number, size);
    }

    /**
     * The id comes from groupDao's lookup of that title on each call, and the value is not stored
     * in this class.
     */
    @Override
    protected int getDefaultGroupId() {
        int defaultGroup = groupDao.getGroupId("所有联系人");
        return defaultGroup;
    }
    
    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "Phone")
            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.android.huawei.phone");
    }
	
    
}
