/*
 * Base for a family of contact handlers that share one fixed local account name and type. New
 * contacts are inserted into that account, and updates to an existing raw contact reassert the
 * same account while setting its starred flag from the group id.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.GroupInfo;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;

import java.util.ArrayList;

public class SE_base_ContactDaoV2 extends SYSContactDaoV2 {
    
    public SE_base_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(
            RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
    }
    
    /**
     * Builds one update on the raw contact whose id from ce is written into the selection text;
     * STARRED becomes "1" only when gi.groupId is 1, so groupId 3 gives "0". The operation is
     * returned rather than added to operationList.
     */
    @Override
    protected ContentProviderOperation updateDefault(ContactEntity ce, ArrayList<ContentProviderOperation> operationList, GroupInfo gi) {
        ContentProviderOperation.Builder cpBuilder = null;
        cpBuilder = ContentProviderOperation
            .newUpdate(RawContacts.CONTENT_URI)
            .withSelection(RawContacts._ID + "=" + ce.getId(),
                null)
            .withValue(RawContacts.STARRED,
                gi.groupId == 1 ? "1" : "0")
            .withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(
                RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts")
            .withValue(RawContacts.CUSTOM_RINGTONE, gi.accountType);
        return cpBuilder.build();
    }
}
