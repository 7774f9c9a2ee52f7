/*
 * Narrows both contact-id reads to raw contacts that are not deleted and whose account_name equals
 * one fixed account string, with the superclass versions as fallback. getAllEntityIdDefault fills
 * a list supplied by the caller, while queryNumberDefault hands back an open cursor over the same
 * rows.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * sumsung_SGH_I577 联系人实现
 */
public class SumSung_SGH_I577_ContactV2 extends SIM_Acount_Name_ContactDaoV2 {
    
    public SumSung_SGH_I577_ContactV2(Context context) {
        super(context);
    }
    
    /**
     * Appends each matching _id as a string to idList without clearing it first, so ids already in
     * the list stay there and can repeat. An empty result hands the list to the superclass. A
     * thrown error stops the walk but keeps the ids already added, and the finally block closes
     * the cursor in every case.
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
                            "deleted = 0 AND account_name = ? ",
                            new String[] {
                        "vnd.sec.contact.phone"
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
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {
                "_id"
            },
                    "deleted = 0 AND account_name = ? ",
                    new String[] {
                "vnd.sec.contact.phone"
            },
                    null);
        } catch (Throwable t) {
            new StringBuilder()
            .append("queryNumber Throwable ")
            .append(t.getMessage());
            cursor = null;
        }

        // On success the cursor is left open on its first row for the caller. Otherwise it is
        // closed before the superclass query is tried.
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
