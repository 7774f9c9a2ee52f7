/*
 * Contact DAO that inserts raw contacts under the "local-contacts" account and limits counting and
 * id listing to non-deleted raw contacts of that account. Both lookups fall back to the
 * SYSContactDaoV2 versions when the query throws or matches no row.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class MOTO_ME811_ContactDaoV2 extends SYSContactDaoV2 {

    public MOTO_ME811_ContactDaoV2(Context context) {
        super(context);
    }

    /**
     * The account name set here is the one queryNumberDefault and getAllEntityIdDefault filter on,
     * so contacts inserted through this builder match that filter.
     */
    protected Builder insertBatchIdsDefault(Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "local-contacts")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.local.contacts");
    }

    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // Any Throwable from the query is caught below and handled the same way as a null
            // cursor.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    }, RawContacts.DELETED + " = 0 AND " +
                    RawContacts.ACCOUNT_NAME + " = ?",
                    new String[] {
                        "local-contacts"
                    }, null);
        } catch (Throwable etr) {
            cursor = null;
        }
        // An empty cursor is closed and the parent's cursor is returned instead. A non-empty
        // cursor is returned open on its first row, and the caller must close it.
        if (null == cursor || !cursor.moveToFirst()) {
            if (null != cursor) {
                cursor.close();
            }
            return super.queryNumberDefault();
        }
        return cursor;
    }

    /**
     * Appends to idList and never clears it. If something throws partway through the loop, the ids
     * already added stay in the list.
     */
    protected void getAllEntityIdDefault(ArrayList<String> idList) {
        Cursor resultCursor = null;
        try {
            resultCursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    }, RawContacts.DELETED + " = 0 AND " +
                    RawContacts.ACCOUNT_NAME + " = ?",
                    new String[] {
                        "local-contacts"
                    }, null);
            // Ids are read as strings from column 0, the only projected column. A null or empty
            // cursor hands idList to the parent to fill instead.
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
