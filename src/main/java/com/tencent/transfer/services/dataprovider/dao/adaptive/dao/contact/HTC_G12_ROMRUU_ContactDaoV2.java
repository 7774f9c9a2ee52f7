/*
 * Changes only batch inserts: each builder passed to insertBatchIdsDefault gets a fixed "pcsc"
 * account name and its matching account type, so new raw contacts land in that device account.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class HTC_G12_ROMRUU_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_G12_ROMRUU_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {

        return builder
                .withValue(RawContacts.ACCOUNT_NAME, "pcsc")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc");
    }

}
