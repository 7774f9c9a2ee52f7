/*
 * Overrides the raw-contact count query to first try a filter on deleted and a device-specific
 * is_sim_contact column. It falls back to the parent's default query when that attempt fails or
 * matches nothing.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

public class DEC_SX30_ContactDaoV2 extends SYSContactDaoV2 {
    public DEC_SX30_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // 适配deleted = 0， is_sim_contact = 0
            cursor = contentResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    RawContacts.DELETED + "=? AND "
                            + "is_sim_contact" + "=?",
                    new String[] {
                        "0", "0"
                    }, null);

        } catch (Throwable e) {
            // fall back to the default query below
        }
        // The cursor is returned positioned on its first row, and the caller owns it and must
        // close it.
        if (cursor != null && cursor.moveToFirst()) { // 存在则使用该条件查询
            return cursor;
        }
        // An empty cursor is closed before falling back, so at most one cursor is left open.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        return super.queryNumberDefault();
    }
}
