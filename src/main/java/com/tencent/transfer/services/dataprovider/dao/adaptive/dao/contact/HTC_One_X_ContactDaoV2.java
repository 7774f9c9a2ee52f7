/*
 * Restricts contact id listing and the count query to non-deleted rows in the "pcsc" account. Each
 * one falls back to the parent's default when the filtered query throws or finds nothing. The id
 * listing also reloads groups once ids are gathered.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HTC_One_X_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_One_X_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> idList) {
        Cursor cursor = null;
        try {
            // The deleted test is written inline, and only the account name is bound as an
            // argument.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] {
                        "pcsc"
                    }, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    idList.add(cursor.getString(0));
                    cursor.moveToNext();
                }

            } else {
                // Parent ids are used only when the "pcsc" query returns null or no rows, so the
                // list never mixes both sources.
                super.getAllEntityIdDefault(idList);
            }

            // This reload is skipped if anything above throws, and idList keeps the ids added up
            // to that point.
            this.groupDao.loadAllGroups(); // 重新加载分组表

        } catch (Throwable e) {
            // ignored, the ids collected so far are kept
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // Uses the same filter as getAllEntityIdDefault, but the cursor stays open and is
            // returned for the caller to close.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] {
                        "pcsc"
                    }, null);

        } catch (Throwable e) {
            // fall back to the default query below
        }
        if (cursor != null && cursor.moveToFirst()) { // 存在则使用该条件查询
            return cursor;
        }
        // An empty cursor is closed before the parent's query is used.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        return super.queryNumberDefault();
    }

}
