/*
 * Contact DAO that inserts raw contacts under the "local-contacts" account and restricts both
 * counting and id listing to non-deleted raw contacts of that account. Each lookup uses the
 * SYSContactDaoV2 version when its query throws or returns no row.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class MOTO_XT883_SYSContactDaoV2 extends SYSContactDaoV2 {
    public MOTO_XT883_SYSContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // Only _ID is projected; the account name is bound through the "?" placeholder rather
            // than concatenated.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    }, RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] {
                        "local-contacts"
                    }, null);
        } catch (Throwable etr) {
            cursor = null;
        }
        // A null cursor (including one nulled by the catch) or an empty cursor leads to the
        // parent's query; an empty cursor is closed first. A non-empty cursor is returned on its
        // first row, and closing it is up to the caller.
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
            resultCursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    }, RawContacts.DELETED + " = 0" + " AND " + RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] {
                        "local-contacts"
                    }, null);
            // Each row's _ID is appended to idList as a string. When nothing matches, the parent
            // fills idList instead.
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

    @Override
    protected Builder insertBatchIdsDefault(Builder builder) {
        // Uses the same account name that the two lookups above filter on, so inserted contacts
        // fall inside their selection.
        return builder.withValue(RawContacts.ACCOUNT_NAME, "local-contacts").withValue(
                RawContacts.ACCOUNT_TYPE, "com.local.contacts");
    }

}
