/*
 * Restricts contact counting and id listing to non-deleted raw contacts of one fixed local account
 * name, each with a fallback to the parent's query when the account has no rows. Inserts use the
 * same account name and a fixed type, so contacts written here are visible to both reads.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class SE_ST27i_ContactDaoV2 extends SYSContactDaoV2 {
    public SE_ST27i_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{RawContacts._ID,}, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?",
                new String[] { "Phone contacts" }, null);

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
    protected void getAllEntityIdDefault(ArrayList<String> vcardList) {
        String rawContactId = null;
        Cursor idCursor = null;
        try {
            idCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID,},
                RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?",
                new String[] { "Phone contacts" }, null);
            if (idCursor != null && idCursor.moveToFirst()) {
                while (!idCursor.isAfterLast()) {
                    rawContactId = idCursor.getString(0);
                    vcardList.add(rawContactId);
                    idCursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(vcardList);
            }
        } catch (Throwable e) {
            // ids collected so far are kept
        } finally {
            if (null != idCursor) {
                idCursor.close();
            }
        }
    }
    
    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(
            RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
    }
}
