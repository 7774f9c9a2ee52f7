/*
 * Limits contact counting, id listing and inserts to one local account, found by a fixed account
 * name. Both read overrides select non-deleted raw contacts whose account name matches, and fall
 * back to the parent's query when that yields no rows, so a device without this account keeps the
 * generic behavior. Inserts are tagged with the same account name, so contacts written here are
 * found by those reads later.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class MOTO_XT_Base_ContactDaoV2 extends SYSContactDaoV2 {

    public MOTO_XT_Base_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                RawContacts.CONTENT_URI,
                new String[]{RawContacts._ID},
                RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                new String[]{"phone-contacts"}, null);

        } catch (Throwable e) {
            // fall back to the default query below
        }
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        // An empty cursor is not returned, so it must be closed here or it would leak.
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
            idCursor = contentResolver.query(
                RawContacts.CONTENT_URI,
                new String[]{RawContacts._ID},
                RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                new String[]{"phone-contacts",}, null);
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
    protected ContentProviderOperation.Builder insertBatchIdsDefault(
        ContentProviderOperation.Builder builder) {
        // The account name set here equals the one both queries filter on, so rows inserted
        // through this builder are counted and listed by them.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "phone-contacts").withValue(
            RawContacts.ACCOUNT_TYPE, "com.contacts.phone");
    }
}
