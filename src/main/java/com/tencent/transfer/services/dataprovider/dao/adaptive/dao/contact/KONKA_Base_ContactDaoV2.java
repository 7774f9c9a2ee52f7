/*
 * Limits system contact access to phone-side contacts on devices with an
 * indicate_phone_or_sim_contact column, keeping rows where it equals -1. The count query and the
 * id listing share this filter, and each falls back to the base class's query when the filter
 * yields no cursor or no rows. The count query gives its open cursor to the caller, while the
 * listing fills the caller's list and closes its own cursor.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class KONKA_Base_ContactDaoV2 extends SYSContactDaoV2 {

    public KONKA_Base_ContactDaoV2(Context mContext) {
        super(mContext);
    }
    
    
    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // Here -1 is written into the selection text, so no selection arguments are passed.
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                ContactsContract.RawContacts._ID
            }, ContactsContract.RawContacts.DELETED + " = 0" + " AND " + "indicate_phone_or_sim_contact"
                    + " = -1",
                    null, null);
        } catch (Throwable th) {
            new StringBuilder("queryNumber Throwable ").append(th.getMessage());
        }
        // An empty cursor is closed before the base query replaces it. A null one also covers a
        // query that threw, since the catch leaves it null.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return super.queryNumberDefault();

        } else {
            // The returned cursor is on its first row and open, so the caller is responsible for
            // closing it.
            return cursor;
        }
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> entityList2) {
        Cursor cursor = null;
        try {
            // The same filter as the count query is built here, but -1 is bound as the string
            // argument "-1" instead of being inlined.
            cursor = contentResolver.query(
                    ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {
                        ContactsContract.RawContacts._ID
                    },
                    new StringBuilder().append(ContactsContract.RawContacts.DELETED).append(
                            " = 0").append(" AND ").append(
                            "indicate_phone_or_sim_contact").append(" = ? ").toString(),
                    new String[] {
                        "-1"
                    }, null);
            // With zero rows flagged -1, the base listing fills entityList2 instead.
            if (cursor == null || !cursor.moveToFirst()) {
                super.getAllEntityIdDefault(entityList2);
            } else {
                // The ids are appended in row order to the caller's list, and earlier entries are
                // kept.
                while (!cursor.isAfterLast()) {
                    entityList2.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable th) {
            // A failed query (cursor still null) falls back like the count; after a failure while
            // reading, the list keeps whatever was added before it.
            new StringBuilder("getAllEntityId Throwable ").append(th.getMessage());
            if (cursor == null) {
                super.getAllEntityIdDefault(entityList2);
            }
        } finally {
            // The cursor is closed in finally in every path that obtained one.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
