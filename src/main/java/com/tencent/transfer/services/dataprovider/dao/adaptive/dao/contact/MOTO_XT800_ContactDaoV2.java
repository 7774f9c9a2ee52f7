/*
 * Contact DAO on SIM_Acount_Name_ContactDaoV2 that inserts raw contacts under "local-contacts". It
 * counts non-deleted raw contacts outside two excluded account names, and falls back to the
 * parent's query if that query throws or is empty.
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

public class MOTO_XT800_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {
    public MOTO_XT800_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Builder insertBatchIdsDefault(Builder builder) {
        return builder.withValue(RawContacts.ACCOUNT_NAME, "local-contacts").withValue(
                RawContacts.ACCOUNT_TYPE, "com.local.contacts");
    }

    @Override
    protected Cursor queryNumberDefault() {
        // SQL `<>` yields NULL when ACCOUNT_NAME is NULL, so raw contacts with no account are
        // excluded as well.
        String SELECTION = RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME
                + " <> 'g-contacts' AND " + RawContacts.ACCOUNT_NAME + " <> 'c-contacts'";
        Cursor cursor;
        try {
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                RawContacts._ID
            }, SELECTION, null, null);
        } catch (Throwable etr) {
            cursor = null;
        }

        // An empty cursor is closed before the fallback. A non-empty one stays open on its first
        // row, and the caller must close it.
        if (null == cursor || !cursor.moveToFirst()) {
            if (null != cursor) {
                cursor.close();
            }
            return super.queryNumberDefault();
        }
        return cursor;
    }
}
