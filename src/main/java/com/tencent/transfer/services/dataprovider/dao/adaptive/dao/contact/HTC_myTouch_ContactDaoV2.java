/*
 * Overrides only contact updates, moving each updated raw contact into the "pcsc" account. It sets
 * the starred flag from the group and stores the group's accountType in the ringtone column.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.GroupInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HTC_myTouch_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_myTouch_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation updateDefault(ContactEntity contact,
            ArrayList<ContentProviderOperation> operationList, GroupInfo groupInfo) {
        // The row is chosen by the contact's id. STARRED is "1" only for groupId 1, so groupId 3
        // gives "0". The operationList argument is not read.
        ContentProviderOperation op = ContentProviderOperation
                .newUpdate(RawContacts.CONTENT_URI)
                .withSelection("_id" + "=" + contact.getId(), null)
                .withValue(RawContacts.STARRED,
                        groupInfo.groupId == 1 ? "1" : "0")
                .withValue(RawContacts.ACCOUNT_NAME, "pcsc")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc")
                .withValue(RawContacts.CUSTOM_RINGTONE, groupInfo.accountType)
                .build();
        return op;
    }

}
