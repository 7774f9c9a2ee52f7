/*
 * Contact DAO that counts and lists non-deleted raw contacts whose account name is not
 * 'card-contacts', using SYSContactDaoV2's versions when a query throws or finds nothing. Listing
 * ids also calls groupDao.loadAllGroups() afterwards.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class MOTO_XT885_ContactDaoV2 extends SYSContactDaoV2 {
    public MOTO_XT885_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // Because `<>` against a NULL ACCOUNT_NAME is not true in SQL, raw contacts without an
            // account are left out of this count.
            cursor = contentResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    RawContacts.DELETED + " = 0 AND  "
                            + RawContacts.ACCOUNT_NAME + " <> 'card-contacts'", null, null);
        } catch (Throwable etr) {
            cursor = null;
        }

        // An empty cursor is closed and the parent's query is used instead. Otherwise the cursor
        // comes back open on its first row, and the caller closes it.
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
            resultCursor = contentResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    RawContacts.DELETED + " = 0 AND "
                            + RawContacts.ACCOUNT_NAME + " <> 'card-contacts'", null, null);
            // Ids are appended as strings from column 0. A null or empty result delegates to the
            // parent to fill idList.
            if (resultCursor != null && resultCursor.moveToFirst()) {
                while (!resultCursor.isAfterLast()) {
                    idList.add(resultCursor.getString(0));
                    resultCursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(idList);
            }
            // Runs after either branch. It is skipped if anything above throws, because the catch
            // swallows the failure.
            groupDao.loadAllGroups();
        } catch (Throwable etr) {
            // failures are ignored; the cursor is closed below
        } finally {
            if (null != resultCursor) {
                resultCursor.close();
            }
        }
    }
}
