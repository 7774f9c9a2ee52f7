/*
 * Keeps raw contacts of two fixed account names out of both id reads, and replaces the inherited
 * group refresh with a direct reload through groupDao. getAllEntityIdDefault copies the matching
 * ids into a list, and queryNumberDefault returns an open cursor over the same selection. Both
 * methods fall back to the superclass when the filtered query finds nothing.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

/**
 * 【V2】sumsung I809 联系人实现，不包含 SIM 卡联系人
 */
public class Sumsung_I809_ContactDaoV2 extends SYSContactDaoV2 {
    public Sumsung_I809_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * In SQL an inequality against NULL is never true, so raw contacts with no account_name are
     * left out along with the two listed names. Ids are appended to idList as strings. An empty
     * result defers to the superclass, and an exception ends the walk with whatever ids were
     * gathered so far.
     */
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> idList) {

        Cursor cursor = null;
        try {
            cursor = contentResolver
                    .query(ContactsContract.RawContacts.CONTENT_URI,
                            new String[] {
                        "_id"
                    },
                            "deleted = 0 AND "
                            + "account_name <> 'vnd.sec.contact.sim' AND "
                            + "account_name <> 'vnd.sec.contact.sim2'",
                            null,
                            null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    idList.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(idList);

            }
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

    /**
     * Replaces the inherited group refresh with a reload of the groups from groupDao.
     */
    @Override
    protected void refreshGroupMap() {
        this.groupDao.loadAllGroups();
    }


    @Override
    protected Cursor queryNumberDefault() {

        Cursor cursor = null;
        try {
            cursor = contentResolver
                    .query(ContactsContract.RawContacts.CONTENT_URI,
                            new String[] {
                        "_id"
                    },
                            "deleted = 0 AND "
                            + "account_name <> 'vnd.sec.contact.sim' AND "
                            + "account_name <> 'vnd.sec.contact.sim2'",
                            null,
                            null);
        } catch (Throwable t) {
            new StringBuilder()
            .append("queryNumber Throwable ")
            .append(t.getMessage());
            cursor = null;
        }

        // A cursor with rows is returned open on its first row. An empty cursor is closed, and the
        // superclass query is used instead. A thrown query also reaches the superclass, because
        // the catch resets cursor to null.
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
