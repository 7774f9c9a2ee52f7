package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HW_C8550_ContactDaoV2 extends SYSContactDaoV2 {

    public HW_C8550_ContactDaoV2(Context mContext) {
        super(mContext);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> entityList2) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] {
                ContactsContract.RawContacts._ID, ContactsContract.RawContacts.ACCOUNT_TYPE, ContactsContract.RawContacts.ACCOUNT_NAME
            }, ContactsContract.RawContacts.DELETED + "=?", new String[] {
                "0"
            }, null);
            // A null cursor or zero rows falls back to the inherited listing, so the list is not
            // left empty just because this query found nothing.
            if (cursor == null || !cursor.moveToFirst()) {
                super.getAllEntityIdDefault(entityList2);
            } else {
                while (!cursor.isAfterLast()) {
                    // contacts stored on the UIM card are skipped
                    String accountName = cursor.getString(2);
                    // A null account name is kept. The match ignores case, so both "UIM" and "uim"
                    // are dropped.
                    if (accountName == null || !accountName.toLowerCase().equals("uim")) {
                        entityList2.add(cursor.getString(0));
                    }

                    cursor.moveToNext();
                }
            }
        } catch (Throwable th) {
            // Any exception, including one from the fallback, ends the listing; ids added before
            // it stay in the list.
            new StringBuilder("getAllEntityId Throwable ").append(th.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
