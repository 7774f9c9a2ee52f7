package com.tencent.transfer.services.dataprovider.dao.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.transfer.services.dataprovider.dao.contact.SYSContactDaoV2;

import java.util.ArrayList;

/**
 * Base of the Coolpad (KUPAI) contact DAOs: their phones keep local contacts in the
 * "local-contacts" account, so ids and counts come from there, falling back to all raw contacts
 * when that account is empty. The group map is refreshed after the ids are read.
 */
public class KUPAI_Base_ContactDaoV2 extends SYSContactDaoV2 {

    public KUPAI_Base_ContactDaoV2(Context context) {
        super(context);
    }

    private Cursor queryLocal() {
        try {
            return contentResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
                    RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?",
                    new String[] {"local-contacts"}, null);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = queryLocal();
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        if (cursor != null) {
            cursor.close();
        }
        return super.queryNumberDefault();
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> idList) {
        Cursor cursor = queryLocal();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    idList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            } else {
                super.getAllEntityIdDefault(idList);
            }
            groupDao.loadAllGroups();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
