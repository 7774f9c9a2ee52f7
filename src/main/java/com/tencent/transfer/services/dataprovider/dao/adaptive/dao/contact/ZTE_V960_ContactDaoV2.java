/*
 * Changes only how new raw contacts are tagged: the insert builder receives null for both account
 * name and account type, which the Android contacts provider treats as a contact tied to no sync
 * account. All reads and other writes use the parent's logic.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

/**
 * 【V2】ZTE_V960 联系人实现
 *
 */

public class ZTE_V960_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_V960_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
    }


}
