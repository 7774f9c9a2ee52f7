/*
 * Writes new contacts with a fixed local account name and type and otherwise keeps the parent's
 * behavior.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class SE_SK17i_ContactsDaoV2 extends SYSContactDaoV2 {
    public SE_SK17i_ContactsDaoV2(Context context) {
        super(context);
    }
    
    /**
     * Sets both account values on every insert builder passed in and returns that builder for
     * chaining.
     */
    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(
            RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
    }
}
