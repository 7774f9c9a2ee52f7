/*
 * Inherits the parent's "Phone"-filtered listing and count, and makes batch inserts match them:
 * each builder gets the "Phone" account name and a fixed account type, so inserted rows pass those
 * filters.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

/**
 * 華為 Acend Y200 T8620
 */
public class HW_AcendY200_T8620_ContactDaoV2 extends HW_Base_ContactDaoV2 {

    public HW_AcendY200_T8620_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {

        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone").withValue(
                RawContacts.ACCOUNT_TYPE,
                "com.android.huawei.phone");
    }

}
