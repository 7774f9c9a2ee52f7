/*
 * Reuses the system contact access and changes only how batch-inserted raw contacts are tagged:
 * both the account name and the account type are set to null.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

/**
 * 华为C8800适配(CM7)
 * 
 */
public class HW_C8800_CM7_ContactDaoV2 extends SYSContactDaoV2 {

    public HW_C8800_CM7_ContactDaoV2(Context mContext){
        super(mContext);
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        // Both columns are cleared together, and Android treats a raw contact with a null account
        // name and type as a local, unsynced one.
        return builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
    }
}
