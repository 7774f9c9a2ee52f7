/*
 * Confines contact reads and inserts to a local account with a fixed name and type. Counting and
 * id listing select non-deleted raw contacts with that account name and fall back to the parent's
 * query when none are found. Inserts carry the same account name, so new contacts match the reads,
 * and listing ids also loads groups through groupDao.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class PHILIPS_W732_ContactDaoV2 extends SYSContactDaoV2 {

    public PHILIPS_W732_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID,},
                RawContacts.DELETED + " = 0 AND " +
                    RawContacts.ACCOUNT_NAME + " = ?",
                new String[]{"Phone",}, null);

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
        // The account name written here is the one both reads filter on, which keeps inserted rows
        // visible to them.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "Phone").withValue(
            RawContacts.ACCOUNT_TYPE, "Local Phone Account");
    }
    
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> vcardList) {

        Cursor idCursor = null;
        String rawContactId = null;
        try {
            idCursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID,},
                ContactsContract.RawContacts.DELETED + " = 0 AND "+
                    ContactsContract.RawContacts.ACCOUNT_NAME + " = ?", new String[]{"Phone",}, null);
            if (idCursor != null && idCursor.moveToFirst()) {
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
