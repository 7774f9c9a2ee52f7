/*
 * Excludes SIM-stored raw contacts, found by an is_sim column, from counting and id listing.
 * Counting filters on is_sim = 0 in the SQL itself, while listing reads every non-deleted row with
 * its is_sim value and filters in Java. Each falls back to the parent's query when its own query
 * returns no rows.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class SAMSUNG_S5670_ContactDaoV2 extends SYSContactDaoV2 {

    public SAMSUNG_S5670_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                RawContacts.CONTENT_URI,
                new String[]{RawContacts._ID},
                RawContacts.DELETED + " = 0 AND is_sim = 0 ", null, null);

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
            idCursor = contentResolver.query(
                RawContacts.CONTENT_URI,
                new String[]{RawContacts._ID, "is_sim"},
                RawContacts.DELETED + "=?",
                new String[]{"0"}, null);
            if (idCursor != null && idCursor.moveToFirst()) {
                while (!idCursor.isAfterLast()) {
                    // Column 1 is is_sim, as ordered in the projection; only a value of 0 lets the
                    // id through.
                    int isSimCard = idCursor.getInt(1);
                    if (isSimCard == 0) {
                        rawContactId = idCursor.getString(0);
                        vcardList.add(rawContactId);
                    }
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

}
