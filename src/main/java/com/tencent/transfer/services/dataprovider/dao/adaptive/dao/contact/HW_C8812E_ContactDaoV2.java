/*
 * Restricts system contact access to contacts outside the account type "com.android.huawei.sim".
 * The count query and the id listing both select undeleted raw contacts whose type differs from
 * that value, and each falls back to the base class's query when the filter yields nothing.
 * queryNumberDefault hands its open cursor to the caller, while getAllEntityIdDefault copies the
 * ids into the given list and closes its own cursor.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HW_C8812E_ContactDaoV2 extends SYSContactDaoV2 {

    public HW_C8812E_ContactDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // The selection is "deleted = 0 AND account_type <> ? " with the SIM type bound as the
            // argument, so only the _ID column of phone-side rows comes back.
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                ContactsContract.RawContacts._ID
            },
                    ContactsContract.RawContacts.DELETED + " = 0" + " AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + " <> ? ",
                    new String[] {
                        "com.android.huawei.sim"
                    }, null);
        } catch (Throwable th) {
            new StringBuilder("queryNumber Throwable ").append(th.getMessage());
        }
        // A null cursor covers a query that threw, because the catch leaves it null. An empty
        // cursor is closed before the base query replaces it, so it is not leaked.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return super.queryNumberDefault();
        } else {
            // The returned cursor already sits on its first row and stays open, so the caller must
            // close it.
            return cursor;
        }
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> entityList2) {
        Cursor cursor = null;
        try {
            // This uses the same filter as queryNumberDefault, so the ids listed here and the rows
            // counted there come from one set.
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                ContactsContract.RawContacts._ID
            },
                    ContactsContract.RawContacts.DELETED + " = 0" + " AND " + ContactsContract.RawContacts.ACCOUNT_TYPE + " <> ? ",
                    new String[] {
                        "com.android.huawei.sim"
                    }, null);
            // With zero matching rows, for example when every contact has the SIM type, the base
            // listing fills entityList2.
            if (cursor == null || !cursor.moveToFirst()) {
                System.out.println("super");
                super.getAllEntityIdDefault(entityList2);
            } else {
                // The ids are appended in cursor order to the caller's list, and existing entries
                // are kept.
                while (!cursor.isAfterLast()) {
                    entityList2.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable th) {
            new StringBuilder("getAllEntityId Throwable ").append(th.getMessage());
        } finally {
            // The finally block releases the cursor on success, on fallback and after a caught
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
