/*
 * Changes two steps of the generic contact handling: how default groups are detected and which
 * account new contacts are written to.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class SE_LT26i_LT26W_ContactDaoV2 extends SYSContactDaoV2 {

    public SE_LT26i_LT26W_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * Sets hasDefaultGroup when groupName equals one of three fixed names; any other name,
     * including null, leaves the flag as it was, so once set it is never cleared by this method.
     */
    @Override
    protected void isHasDefaultGroup(String groupName) {
        
        if ("家人".equals(groupName) || "同事".equals(groupName) || "好友".equals(groupName)) {
            SE_LT26i_LT26W_ContactDaoV2.this.hasDefaultGroup = true;
        }
    }
    
    /**
     * Inserted raw contacts get a fixed local account name and type.
     */
    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(
            RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
    }
}
