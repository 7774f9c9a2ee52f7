/*
 * Adapts system contact access for a device with an is_sim_contact column. It reloads all groups
 * on refresh and routes the default add path to addOneByOne. The id listing keeps undeleted rows
 * whose flag is 0, while the count query applies the same test in SQL, and both fall back to the
 * base class's query when their own query gives no cursor or no rows.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.vcard.ContactEntity;
import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;
import java.util.List;

public class KTouch_W606_ContactDaoV2 extends SYSContactDaoV2 {

    public KTouch_W606_ContactDaoV2(Context mContext) {
        super(mContext);
    }
    
    /**
     * Every group is reloaded through groupDao instead of running the base class's refresh.
     */
    @Override
    protected void refreshGroupMap() {
         groupDao.loadAllGroups();
    }
    
    /**
     * The users, names and result array are passed straight to addOneByOne, and its boolean is
     * returned as it is.
     */
    @Override
    protected boolean AddOneByOneDefault(List<ContactEntity> users, List<String> userNames,
            int[] result) {
        return addOneByOne(users,userNames,result);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> entityList2) {
        Cursor cursor = null;
        try {
            // This fetches _ID and is_sim_contact for rows with deleted bound to "0", and leaves
            // the SIM test to the loop.
            cursor = contentResolver.query(
                    ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {
                            ContactsContract.RawContacts._ID, "is_sim_contact"
                    },
                    ContactsContract.RawContacts.DELETED + "=?",
                    new String[] {
                        "0"
                    }, null);
            // The fallback runs only when there are no undeleted rows. If all rows are SIM
            // contacts, nothing is added and the base listing is not called.
            if (cursor == null || !cursor.moveToFirst()) {
                super.getAllEntityIdDefault(entityList2);
            } else {
                while (!cursor.isAfterLast()) {
                    // Column 1 holds is_sim_contact, so only rows flagged 0 add their _ID. For
                    // example, flags 1, 0 add only the second id.
                    if (cursor.getInt(1) == 0)
                        entityList2.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable th) {
            // A query that throws leaves the list unchanged. A failure partway through reading
            // keeps the ids already added.
            new StringBuilder("getAllEntityId Throwable ").append(th.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // Binding "0" twice yields "deleted=0 AND is_sim_contact=0", the same rows the listing
            // keeps.
            cursor = contentResolver.query(
                    ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {
                        ContactsContract.RawContacts._ID
                    },
                    ContactsContract.RawContacts.DELETED + "=? AND " + "is_sim_contact" + "=?",
                    new String[] {
                            "0", "0"
                    },
                    null);
        } catch (Throwable th) {
            new StringBuilder("queryNumber Throwable ").append(th.getMessage());
        }
        // An empty cursor is closed before the base query is used, and a non-empty one is returned
        // open on its first row for the caller to close.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return super.queryNumberDefault();
        } else {
            return cursor;
        }

    }
}
