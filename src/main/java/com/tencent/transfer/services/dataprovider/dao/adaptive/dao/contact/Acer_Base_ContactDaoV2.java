/*
 * Makes contact writes on this device variant land in one fixed local account. Inserts, updates
 * and batch-id builders all set the same account name and type. Both subclasses shown inherit this
 * behaviour.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.annotation.TargetApi;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.GroupInfo;
import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

@TargetApi(5)
public class Acer_Base_ContactDaoV2 extends SYSContactDaoV2 {

    public Acer_Base_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation addDefault(ContactEntity contact, GroupInfo groupInfo) {
        // The group's accountType goes into the ringtone column and the row is marked dirty. The
        // contact is starred only when groupId is 1: groupId 1 gives STARRED "1", and groupId 2
        // gives "0".
        ContentProviderOperation op = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_NAME, "Phone")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.android.acersync")
                .withValue(RawContacts.CUSTOM_RINGTONE, groupInfo.accountType)
                .withValue(RawContacts.DIRTY, "1")
                .withValue(RawContacts.STARRED, groupInfo.groupId == 1 ? "1" : "0")
                .build();
        return op;
    }

    @Override
    protected ContentProviderOperation updateDefault(ContactEntity contact,
            ArrayList<ContentProviderOperation> operationList, GroupInfo groupInfo) {
        // Updates the row selected by the contact's id with the same starred, account and ringtone
        // values as addDefault, but leaves DIRTY untouched. The operationList argument is not
        // read.
        ContentProviderOperation op = ContentProviderOperation
                .newUpdate(RawContacts.CONTENT_URI)
                .withSelection("_id" + "=" + contact.getId(), null)
                .withValue(RawContacts.STARRED, groupInfo.groupId == 1 ? "1" : "0")
                .withValue(RawContacts.ACCOUNT_NAME, "Phone")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.android.acersync")
                .withValue(RawContacts.CUSTOM_RINGTONE, groupInfo.accountType).build();
        return op;
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {

        // Adds only the account name and type to the caller's builder and returns that same
        // builder, so batch-inserted rows join the account used by addDefault and updateDefault.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone").withValue(
                RawContacts.ACCOUNT_TYPE,
                "com.android.acersync");
    }
}
