/*
 * Selects local raw contacts by a device column rather than by account, and writes new contacts
 * with no account at all. Both reads keep non-deleted rows whose indicate_phone_or_sim_contact is
 * -1 and fall back to the parent's query when none match. Listing ids also loads groups through
 * groupDao afterwards.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class PHILIPS_W632_ContactDaoV2 extends SYSContactDaoV2 {

    public PHILIPS_W632_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID,},
                ContactsContract.RawContacts.DELETED + " = 0 AND indicate_phone_or_sim_contact = -1",
                null, null);

        } catch (Throwable e) {
            // fall back to the default query below
        }
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        if (null != cursor) {
            cursor.close();
        }
        return super.queryNumberDefault();
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, null).withValue(
            RawContacts.ACCOUNT_TYPE, null);
    }
    
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> vcardList) {

        Cursor idCursor = null;
        String rawContactId = null;
        try {
            try {
                idCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID,},
                    ContactsContract.RawContacts.DELETED + " = 0 AND indicate_phone_or_sim_contact = -1", null, null);
            } catch (Throwable e) {
                // fall back to the parent lookup below
            }
            // The parent lookup runs when the query fails or nothing matches.
            if (idCursor != null && idCursor.moveToFirst()) {
                // Each row's first column is the raw contact id, added as a string in cursor
                // order.
                while (!idCursor.isAfterLast()) {
                    rawContactId = idCursor.getString(0);
                    vcardList.add(rawContactId);
                    idCursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(vcardList);
            }
            groupDao.loadAllGroups();
        } catch (Throwable e) {
            // ids collected so far are kept
        } finally {
            if (null != idCursor) {
                idCursor.close();
            }
        }
    }
}
