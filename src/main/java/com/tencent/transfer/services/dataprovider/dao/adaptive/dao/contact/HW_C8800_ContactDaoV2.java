/*
 * Adapts system contact access for a phone whose own contacts sit under the account name "Phone".
 * Listing raw contact ids is narrowed to undeleted rows of that account, and new raw contacts are
 * tagged with the same account, so contacts written here are found again by the listing. When the
 * narrowed query gives no cursor or no rows, the listing falls back to the base class's logic
 * instead.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HW_C8800_ContactDaoV2 extends SYSContactDaoV2 {

    public HW_C8800_ContactDaoV2(Context mContext) {
        super(mContext);
    }
    
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> entityList2) {
        Cursor cursor = null;
        try {
            // The selection becomes "deleted = 0 AND account_name = ? " with "Phone" bound as the
            // argument, so only live rows of that account return their _ID.
            cursor = contentResolver.query(
                    ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {
                        ContactsContract.RawContacts._ID
                    },
                    new StringBuilder().append(ContactsContract.RawContacts.DELETED).append(
                            " = 0").append(" AND ").append(ContactsContract.RawContacts.ACCOUNT_NAME).append(
                            " = ? ").toString(),
                    new String[] {
                        "Phone"
                    }, null);
            // moveToFirst returns false when there are zero rows, so a device with no "Phone"
            // account still gets its ids through the base listing.
            if (cursor == null || !cursor.moveToFirst()) {
                super.getAllEntityIdDefault(entityList2);
            } else {
                // Each row's _ID string is appended in cursor order, and entityList2 is not
                // cleared first, so the ids add to whatever the caller passed in.
                while (!cursor.isAfterLast()) {
                    entityList2.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable th) {
            new StringBuilder("getAllEntityId Throwable ").append(th.getMessage());
        } finally {
            // The finally block closes the cursor whether the rows were read, the fallback ran or
            // an exception was caught.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * The name "Phone" matches the account that getAllEntityIdDefault filters on, which keeps
     * inserted contacts inside later listings.
     */
    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
        return builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "Phone")
            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.android.huawei.phone");
    }
}
