/*
 * Restricts contact reads to non-deleted raw contacts of one fixed local account name, bound
 * through selection arguments. getAllEntityIdDefault appends those ids to a list and then reloads
 * groups. queryNumberDefault returns the same rows as an open cursor. Each method falls back to
 * its superclass version when the filtered query is empty.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

/**
 * 【V2】ZTE_U950 联系人实现
 *
 */
public class ZTE_U950_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_U950_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * The list is appended to, not cleared. When no row matches, the superclass fills it instead.
     * If the query or the walk throws, the ids added so far stay, the group reload is skipped, and
     * the finally block closes the cursor.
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

            // Placed after the id pass, so groups are reloaded whether the ids came from this
            // query or from the superclass fallback.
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
                    contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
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

        // A cursor with at least one row is returned open and already on that row. A null or empty
        // result closes what exists and defers to the superclass.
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
