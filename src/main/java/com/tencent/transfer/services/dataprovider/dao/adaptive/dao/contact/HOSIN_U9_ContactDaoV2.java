/*
 * Points contact id listing, the count query and batch inserts at a local account named "Phone".
 * Both reads try the "Phone" filter first and fall back to the parent's default when it yields no
 * row or throws. Batch inserts tag rows with that same account name plus a fixed account type.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HOSIN_U9_ContactDaoV2 extends SYSContactDaoV2 {

    public HOSIN_U9_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> idList) {
        Cursor cursor = null;
        try {
            // Collects the ids of non-deleted rows in the "Phone" account, appending to whatever
            // idList already holds.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    RawContacts.DELETED + " = ? AND " + RawContacts.ACCOUNT_NAME
                            + "=?",
                    new String[] {
                            "0", "Phone"
                    }, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    idList.add(cursor.getString(0));
                    cursor.moveToNext();
                }

            } else {
                // If the filtered query returns null or no rows, the parent's listing fills idList
                // instead. The two sources are never combined.
                super.getAllEntityIdDefault(idList);
            }

            // Groups are reloaded after either branch. An exception thrown earlier skips this
            // reload and leaves idList holding only the ids added before the failure.
            this.groupDao.loadAllGroups(); // 重新加载分组表

        } catch (Throwable e) {
            // ignored, the ids collected so far are kept
        } finally {
            // Closing in finally covers the success, fallback and exception paths alike.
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
            // Uses the same filter as the id listing, but the open cursor is handed back to the
            // caller, who must close it.
            cursor = contentResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    RawContacts.DELETED + "=? AND "
                            + RawContacts.ACCOUNT_NAME + "=?",
                    new String[] {
                            "0", "Phone"
                    }, null);

        } catch (Throwable e) {
            // fall back to the default query below
        }
        if (cursor != null && cursor.moveToFirst()) { // 存在则使用该条件查询
            return cursor;
        }
        // An empty cursor is closed before the parent's query runs, so only the returned cursor
        // stays open.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        return super.queryNumberDefault();
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {

        // Batch-inserted rows get the same "Phone" account name that both reads filter on, so they
        // show up in later listings and counts.
        return builder
                .withValue(RawContacts.ACCOUNT_NAME, "Phone")
                .withValue(RawContacts.ACCOUNT_TYPE, "Local Phone Account");

    }

}
