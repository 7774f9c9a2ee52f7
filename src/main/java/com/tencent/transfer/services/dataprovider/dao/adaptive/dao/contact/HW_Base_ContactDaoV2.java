/*
 * Restricts contact id listing and the count query to non-deleted rows in the "Phone" account,
 * falling back to the parent's defaults when the filtered query throws or finds nothing. Unlike
 * the other variants that list ids, this one does not reload groups after listing. A subclass adds
 * matching batch-insert values.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

/**
 * 华为系列
 */
public class HW_Base_ContactDaoV2 extends SYSContactDaoV2 {

    public HW_Base_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // The deleted test is inline, and the account name is bound as the only selection
            // argument.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] {
                        "Phone"
                    }, null);

        } catch (Throwable e) {
            // fall back to the default query below
        }
        // The cursor is returned positioned on its first row, and the caller must close it.
        if (cursor != null && cursor.moveToFirst()) { // 存在则使用该条件查询
            return cursor;
        }
        // An empty cursor is closed here so the fallback does not leave it open.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        return super.queryNumberDefault();
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> idList) {
        Cursor cursor = null;
        try {
            // Ids are appended to idList without clearing it first.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    }, RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] {
                        "Phone"
                    }, null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    idList.add(cursor.getString(0));
                    cursor.moveToNext();
                }

            } else {
                // This runs only when the "Phone" query returns null or no rows. An exception
                // instead ends the listing with whatever ids were already added.
                super.getAllEntityIdDefault(idList);
            }
        } catch (Throwable e) {
            // ignored, the ids collected so far are kept
        } finally {
            // Closing in finally runs on the success, fallback and exception paths.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }
}
