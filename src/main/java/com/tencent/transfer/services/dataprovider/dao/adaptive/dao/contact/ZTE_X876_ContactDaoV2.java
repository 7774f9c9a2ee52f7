/*
 * Selects contacts by two flags, deleted 0 and mode_id 0, instead of by account.
 * getAllEntityIdDefault appends the matching ids to a list and then reloads groups.
 * queryNumberDefault returns the same rows as an open cursor. Both methods defer to the superclass
 * when the filtered query returns no rows.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

/**
 * 【V2】ZTE_X876 联系人实现
 *
 */
public class ZTE_X876_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_X876_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * Both flags are bound as the string "0" through selection arguments. Ids are appended to
     * idList without clearing it. An empty result hands the fill to the superclass. A thrown error
     * keeps the ids gathered so far and skips the group reload, and the cursor is closed in
     * finally either way.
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
                            "deleted = ? AND mode_id=?",
                            new String[] {
                        "0", "0"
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

            // Reloads groups only after the ids are gathered from either branch. Anything thrown
            // earlier in the try bypasses this call.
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
                            "deleted=? AND mode_id=?",
                            new String[] {
                        "0", "0"
                    },
                            null);

        } catch (Throwable t) {
            new StringBuilder()
            .append("queryNumber Throwable ")
            .append(t.getMessage());
            cursor = null;
        }

        // On success the caller receives the open cursor positioned on its first row. Otherwise
        // the cursor is closed and the superclass query is returned instead.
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
