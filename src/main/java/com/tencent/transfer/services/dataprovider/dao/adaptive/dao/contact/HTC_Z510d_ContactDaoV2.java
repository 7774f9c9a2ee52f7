/*
 * Ties id listing, the count query and batch inserts to device account names, falling back to the
 * parent's defaults when a filtered query finds nothing or throws. The count query accepts either
 * of two account names while the id listing accepts only "pcsc", so the count can include rows the
 * listing does not return. Batch inserts tag rows with "pcsc".
 */
package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HTC_Z510d_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_Z510d_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> idList) {
        Cursor cursor = null;
        try {
            // The account name is inlined as a literal, so no selection arguments are passed.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = 'pcsc'", null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    idList.add(cursor.getString(0));
                    cursor.moveToNext();
                }

            } else {
                // The parent's listing is used only when the "pcsc" query is null or empty, so the
                // two results are never merged.
                super.getAllEntityIdDefault(idList);
            }

            // Runs after either branch, but an exception earlier skips it and leaves only the ids
            // collected so far.
            this.groupDao.loadAllGroups();

        } catch (Throwable e) {
            // ignored, the ids collected so far are kept
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            // The parentheses keep the OR inside the deleted test. Without them, rows with the
            // second account name would match even when deleted.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {
                        RawContacts._ID
                    },
                    RawContacts.DELETED + " = 0 AND ("
                            + RawContacts.ACCOUNT_NAME + " = 'HTC'"
                            + " or " + RawContacts.ACCOUNT_NAME
                            + " = 'pcsc')", null, null);

        } catch (Throwable e) {
            // fall back to the default query below
        }
        if (cursor != null && cursor.moveToFirst()) { // 存在则使用该条件查询
            return cursor;
        }
        // An empty cursor is closed before the parent's query runs, so only the returned cursor
        // remains open.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        return super.queryNumberDefault();
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {

        // New rows get the "pcsc" account, the one both filtered reads accept.
        return builder
                .withValue(RawContacts.ACCOUNT_NAME, "pcsc")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc");
    }

}
