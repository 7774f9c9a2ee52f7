/*
 * Limits contact reads to non-deleted raw contacts of one fixed local account name, passed as
 * selection arguments rather than written into the SQL. getAllEntityIdDefault collects those ids
 * and then reloads groups. queryNumberDefault returns an open cursor over the same rows. When the
 * filtered query comes back empty, each method defers to its superclass version.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

/**
 * 对应V2规格ZTE_N970 联系人实现
 *
 *
 */
public class ZTE_N970_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_N970_ContactDaoV2(Context context) {
        super(context);

    }

    /**
     * Ids are appended to idList as strings; entries already present are kept. An empty result
     * delegates the whole fill to the superclass. A thrown error leaves the ids collected so far
     * and skips the group reload below, and the finally block still closes the cursor.
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> idList) {
        Cursor cursor = null;
        try {
            cursor =
                    contentResolver
                    .query(ContactsContract.RawContacts.CONTENT_URI,
                            new String[] {
                        "_id"
                    },
                            "deleted = ? AND account_name=?",
                            new String[] {
                        "0",
                        "local@ztespecial_local.com"
                    },
                            null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    idList.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(idList);
            }

            // The group reload runs after the ids are gathered, whether they came from this query
            // or from the superclass. It does not run if anything earlier in the try throws.
            groupDao.loadAllGroups();

        } catch (Throwable t) {
            new StringBuilder()
            .append("getAllEntityId Throwable ")
            .append(t.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor =
                    contentResolver
                    .query(ContactsContract.RawContacts.CONTENT_URI,
                            new String[] {
                        "_id"
                    },
                            "deleted=? AND account_name=?",
                            new String[] {
                        "0",
                        "local@ztespecial_local.com"
                    },
                            null);
        } catch (Throwable t) {
            new StringBuilder()
            .append("queryNumber Throwable ")
            .append(t.getMessage());
            cursor = null;
        }

        // On success the open cursor, positioned on its first row, passes to the caller. Otherwise
        // it is closed and the superclass query answers instead.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;

        } else {
            if (cursor != null) {
                cursor.close();
            }

        }
        return super.queryNumberDefault();
    }

}
