/*
 * Narrows contact counting and id listing to non-deleted raw contacts of one fixed account type,
 * and otherwise relies on the parent. Each override first runs its own filtered query and falls
 * back to the parent's query when that gives no rows. Inserts are not overridden, so new rows get
 * whatever account values the parent sets.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class OPPO_U701_ContactDaoV2 extends SYSContactDaoV2 {

    public OPPO_U701_ContactDaoV2(Context context) {
        super(context);
    }


    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                RawContacts.CONTENT_URI,
                new String[]{RawContacts._ID},
                RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_TYPE + " = ? ",
                new String[]{"com.oppo.contacts.device",}, null);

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
                new String[]{RawContacts._ID},
                RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_TYPE + " = ? ",
                new String[]{"com.oppo.contacts.device",}, null);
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
}
