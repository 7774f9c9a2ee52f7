/*
 * Adapts system contact access for a device whose own contacts use the account name "Phone". The
 * count query and the id listing select undeleted raw contacts of that account, and batch inserts
 * tag new raw contacts with that name and the type "Local Phone Account". Both reads fall back to
 * the base class's query when the account filter yields no cursor or no rows.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class KONKA_E900_ContactDaoV2 extends SYSContactDaoV2 {

    public KONKA_E900_ContactDaoV2(Context mContext) {
        super(mContext);

    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // The selection is "deleted = 0 AND account_name = ? " with "Phone" as the argument,
            // and only _ID is returned.
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                ContactsContract.RawContacts._ID
            }, ContactsContract.RawContacts.DELETED + " = 0" + " AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] {
                        "Phone"
                    }, null);
        } catch (Throwable th) {
            new StringBuilder("queryNumber Throwable ").append(th.getMessage());
        }
        // A query that threw leaves the cursor null and leads to the fallback. An empty cursor is
        // closed first so that it is not leaked.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return super.queryNumberDefault();
        } else {
            // The cursor goes back open and already on its first row, so the caller must close it.
            return cursor;
        }
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> entityList2) {
        Cursor cursor = null;
        try {
            // This repeats the count query's filter, so the listed ids match the counted rows.
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                ContactsContract.RawContacts._ID
            },
                    ContactsContract.RawContacts.DELETED + " = 0" + " AND " + ContactsContract.RawContacts.ACCOUNT_NAME + " = ? ",
                    new String[] {
                        "Phone"
                    }, null);
            // When no raw contact uses the "Phone" account, the base listing supplies the ids.
            if (cursor == null || !cursor.moveToFirst()) {
                super.getAllEntityIdDefault(entityList2);
            } else {
                while (!cursor.isAfterLast()) {
                    entityList2.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable th) {
            new StringBuilder("getAllEntityId Throwable ").append(th.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The type "Local Phone Account" is paired with the name "Phone". Only the name is filtered on
     * when reading, so the type does not affect later listings.
     */
    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "Phone")
            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "Local Phone Account");
    }


}
