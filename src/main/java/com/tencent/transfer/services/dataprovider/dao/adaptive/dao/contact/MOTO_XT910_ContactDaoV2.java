/*
 * Contact DAO that counts and lists raw contacts that are dirty, not deleted, and in the
 * "local-contacts" account. For each lookup it uses the SYSContactDaoV2 version when the query
 * throws or matches no row. Inserting raw contacts is left to SYSContactDaoV2.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class MOTO_XT910_ContactDaoV2 extends SYSContactDaoV2 {
    public MOTO_XT910_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // Requires DIRTY = 1 as well as DELETED = 0 and the bound account name. A local
            // contact whose dirty flag is cleared is not counted.
            cursor = contentResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    "(" + RawContacts.DIRTY + " = 1 AND " + RawContacts.DELETED
                            + " = 0) AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] {
                        "local-contacts"
                    }, null);
        } catch (Throwable etr) {
            cursor = null;
        }

        // If the cursor is null or empty, it is closed when present and the parent's cursor is
        // returned. A non-empty cursor is returned open on its first row, and the caller must
        // close it.
        if (null == cursor || !cursor.moveToFirst()) {
            if (null != cursor) {
                cursor.close();
            }
            return super.queryNumberDefault();
        }
        return cursor;
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> idList) {
        Cursor resultCursor = null;
        try {
            // Same selection as queryNumberDefault, so the listed ids and the counted rows come
            // from one filter.
            resultCursor = contentResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    "(" + RawContacts.DIRTY + " = 1 AND " + RawContacts.DELETED
                            + " = 0) AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] {
                        "local-contacts"
                    }, null);
            // Each _ID is added to idList as a string. When no row matches, the parent fills the
            // list instead. Existing entries in idList are kept.
            if (resultCursor != null && resultCursor.moveToFirst()) {
                while (!resultCursor.isAfterLast()) {
                    idList.add(resultCursor.getString(0));
                    resultCursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(idList);
            }
        } catch (Throwable etr) {
            // failures are ignored; the cursor is closed below
        } finally {
            if (null != resultCursor) {
                resultCursor.close();
            }
        }
    }

}
