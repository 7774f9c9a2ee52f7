/*
 * Narrows the inherited phone-contact query to raw contacts with deleted 0 and is_sim 0. A query
 * that throws is treated like one that returns no cursor, so either way the superclass query
 * answers.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * 【V2】sumsung I579 联系人实现
 *
 */
public class SumSung_I579_ContactV2 extends SIM_Acount_Name_ContactDaoV2 {

    public SumSung_I579_ContactV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {
                        "_id"
                    },
                    "deleted = 0 AND is_sim = 0",
                    null,
                    null);
        } catch (Throwable t) {
            new StringBuilder()
            .append("queryNumber Throwable ")
            .append(t.getMessage());
            cursor = null;
        }

        // A cursor with rows goes back to the caller open and already on its first row. An empty
        // one is closed here before the superclass query runs, so no cursor is left open.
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
