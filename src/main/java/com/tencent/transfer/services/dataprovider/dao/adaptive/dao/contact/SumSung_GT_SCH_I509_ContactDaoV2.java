/*
 * Overrides the inherited phone-contact query so that it first reads the ids of raw contacts that
 * are not deleted and have is_sim 0. It falls back to the superclass query when that read fails or
 * finds nothing.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * 【V2】sumsung GT_SCH_I509 联系人实现
 *
 */
public class SumSung_GT_SCH_I509_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
    
    public SumSung_GT_SCH_I509_ContactDaoV2(Context context) {
        super(context);
    }
    
    @Override
    protected Cursor queryNumberDefault() {

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{
                "_id"
            }, "deleted = 0 AND is_sim = 0", null, null);
        } catch (Throwable t) {
            new StringBuilder()
            .append("queryNumber Throwable ")
            .append(t.getMessage());
            cursor = null;
        }
        // moveToFirst checks for at least one row and leaves the returned cursor on it, still open
        // for the caller to close. A null, empty or failed query closes whatever it got and defers
        // to the superclass instead.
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
